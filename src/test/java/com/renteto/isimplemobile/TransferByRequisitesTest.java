/*
 * Robolectric checks of a transfer to another bank by requisites, reached by copying a past
 * transfer from the history. openRepeatedTransfer opens and copies it, and sendRepeatedTransfer
 * then fills a new amount and payee name and confirms with a wrong and then a right SMS code. It
 * leaves the final thanks dialog open for the caller. Afterwards the tests read the results back
 * through the app's request API: balances, the sent documents and saved templates. The generic
 * helpers below find form controls by caption text and buttons by exact label through depth-first
 * searches of the view tree.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.transferrur.DocumentModel;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A transfer to another bank by requisites, repeated from the history and confirmed by SMS code;
 * the sent transfer saved as a template, a taken name asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferByRequisitesTest extends AppTestBase {

    @Test
    public void repeatedTransferIsConfirmedByCodeAndDebitsTheAccount() {
        RootActivity activity = sendRepeatedTransfer("1000");
        assertTrue(shows(ShadowDialog.getLatestDialog(), "Спасибо!"));

        // If account "1001" is not among the products, the balance stays 0 and the assertion
        // fails.
        double balance = 0;
        for (Account account : app.createRequest().getProducts().getAccounts()) {
            if ("1001".equals(account.getId())) {
                balance = account.getBalance();
            }
        }
        // The expected balance is the starting balance less the amount and a further 30: 125340.50
        // − 1000 − 30 = 124310.50.
        assertEquals(125340.50 - 1000 - 30, balance, 0.001);
        // The server keeps the payee's first name as the form showed it, not the copied one.
        LastDocument sent = app.createRequest().getLastDocuments(null, "1").get(0);
        // The template keeps the first name typed in sendRepeatedTransfer, while the full name
        // combines it with the other parts of the payee's name.
        assertEquals("Пётр", app.createRequest().getTransferTemplate(sent.getId()).getCorrFirstname());
        assertEquals("Смирнова Пётр Викторовна", sent.getCorrFullname());
    }

    @Test
    public void formLooksUpBankAndPayeeAndRefusesAnEmptyAmount() {
        RootActivity activity = openRepeatedTransfer();
        input(activity, "БИК").setValue("044525000");
        // A BIK the server does not know produces an inline message instead of a bank name.
        waitFor(() -> shows(activity, "Банк с таким БИК не найден"));
        // An account paid to before fills the payee's empty fields.
        input(activity, "Фамилия получателя").setValue("");
        input(activity, "Счет получателя").setValue("40817810000000000777");
        waitFor(() -> "Смирнова".equals(input(activity, "Фамилия получателя").getValue()));
        input(activity, "Сумма").setValue("");
        button(activity, "Перевести").performClick();
        // An empty amount blocks the transfer on the client: the field shows an error and a toast
        // appears, and no code is requested.
        assertTrue(input(activity, "Сумма").isErrorVisible());
        assertEquals("Проверьте правильность заполнения полей", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentTransferIsSavedAsTemplateUnderAFreeName() {
        RootActivity activity = sendRepeatedTransfer("700");
        // The template is started from the thanks dialog that sendRepeatedTransfer leaves open.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Создать шаблон").performClick();

        enterName("Смирновой");
        // A name that is already taken gets an alert. Confirming it returns to the name prompt, so
        // enterName can be called again.
        AlertDialog taken = waitFor(() -> latest(d -> shows(d, "уже существует")));
        assertTrue(shows(taken, "Шаблон с названием \"Смирновой\" уже существует"));
        taken.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        enterName("Анне Смирновой");
        waitFor(() -> latest(d -> shows(d, "Создание шаблона")));
        // The template is read back by id, and it holds the amount and payee account of the
        // transfer just sent.
        DocumentModel template = app.createRequest().getTransferTemplate("T2");
        assertEquals("700", template.getAmount());
        assertEquals("40817810000000000777", template.getCorrAccNumber());
    }

    /** From the history's transfer, its copy, a new amount and payee's name, the transfer and the SMS code (a wrong one first). */
    private RootActivity sendRepeatedTransfer(String amount) {
        RootActivity activity = openRepeatedTransfer();
        input(activity, "Сумма").setValue(amount);
        input(activity, "Имя получателя").setValue("Пётр");
        button(activity, "Перевести").performClick();

        // The wait gets the first code dialog; the wrong code is entered into it first.
        Dialog code = waitFor(() -> latest(d -> shows(d, "Код подтверждения отправлен")));
        ((EditText) code.findViewById(R.id.dialog_confirmation_edit_view)).setText("000000");
        code.findViewById(R.id.process_payment_confirmation_confirm).performClick();
        // After the wrong code a new dialog object is shown, not the first one updated, so the
        // wait requires d != code.
        Dialog again = waitFor(() -> latest(d -> d != code && shows(d, "Осталось попыток: 2")));
        assertTrue(shows(again, "Неверный код подтверждения"));
        ((EditText) again.findViewById(R.id.dialog_confirmation_edit_view)).setText("123456");
        again.findViewById(R.id.process_payment_confirmation_confirm).performClick();
        // The thanks dialog is left open on purpose, since callers check it or press its template
        // button.
        waitFor(() -> latest(d -> shows(d, "Спасибо!")));
        return activity;
    }

    private RootActivity openRepeatedTransfer() {
        RootActivity activity = loggedIn();
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_history, 0);
        waitFor(() -> shows(activity, "Перевод в другой банк"));
        ((ListView) activity.findViewById(R.id.fragment_last_documents_list)).performItemClick(null, 1, 0);
        // The sent transfer is shown with its requisites, then copied into a new one.
        waitFor(() -> shows(activity, "40817810000000000777") && shows(activity, "Возврат долга"));
        shadowOf(activity).clickMenuItem(R.id.action_copy);
        // button can return null while the form is still building, so it is checked for null
        // before isShown.
        waitFor(() -> button(activity.getWindow().getDecorView(), "Перевести") != null
                && button(activity, "Перевести").isShown());
        // The copy carries over the BIK of the original transfer, and the bank name is looked up
        // from it.
        assertEquals("044525111", input(activity, "БИК").getValue());
        waitFor(() -> shows(activity, "АО «Банк Пример», г. Москва"));
        return activity;
    }

    private static void enterName(String name) {
        // The name prompt is recognised by the platform edit field android.R.id.edit, which
        // distinguishes it from other alerts.
        AlertDialog dialog = waitFor(() -> latest(d -> d.findViewById(android.R.id.edit) != null));
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T latest(Predicate<Dialog> test) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && test.test(dialog) ? (T) dialog : null;
    }

    private static FormInputControl input(RootActivity activity, String caption) {
        // The first shown FormInputControl in depth-first order whose combined text contains the
        // caption is returned. A caption that is part of another caption matches whichever control
        // comes first.
        return find(activity.getWindow().getDecorView(), FormInputControl.class,
                v -> v.isShown() && texts(v).contains(caption));
    }

    private static Button button(RootActivity activity, String text) {
        return button(activity.getWindow().getDecorView(), text);
    }

    private static Button button(View root, String text) {
        // Unlike input, the button's label must equal the text exactly.
        return find(root, Button.class, b -> text.contentEquals(b.getText()));
    }

    private static String texts(View view) {
        // A TextView, which includes a Button, gives its own text. Groups join their children's
        // texts with no separator, so a caption and its value read as one string, such as
        // "БИК044525111".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        // Pre-order depth-first search: a view is tested before its children, and the first match
        // wins. The result is null when nothing in the tree matches.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
