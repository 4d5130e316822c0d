/*
 * Exercises deposit opening both through the UI and directly through the stub server's request
 * API. The first test walks the offers list, the amount and term filter, and the open form with
 * its agreement check. It then goes through an SMS code dialog that rejects one code before
 * accepting another, and reads products back from the server to find the new deposit and check the
 * source account's balance. The second test sends OpenDepositDocument requests directly, and
 * refusal turns each ServerException into its bare message.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.Deposit;
import com.renteto.isimplemobile.model.OpenDepositDocument;
import com.renteto.isimplemobile.model.Products;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServerException;

/** Open a deposit from the main screen's "open deposit" row: offers, filter, form, SMS code. */
@RunWith(RobolectricTestRunner.class)
public class DepositOpeningTest extends AppTestBase {

    @Test
    public void aDepositOpensFromTheFilteredOffersOnceItsCodeIsConfirmed() {
        RootActivity activity = loggedIn();
        waitFor(() -> shows(activity, "Открыть вклад"));
        tap(activity, "Открыть вклад");
        waitFor(() -> shows(activity, "Вклад «Пополняемый»") && shows(activity, "Вклад «Надёжный»"));

        // The filter starts at 5 000 ₽ for 181 days, which only one offer takes.
        shadowOf(activity).clickMenuItem(R.id.filter);
        // The filter dialog is looked up by its fragment tag until the fragment manager holds it.
        DialogFragment filter = waitFor(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DepositFilterFragment"));
        // The filter's default values take effect while the dialog is still open, so the second
        // offer disappears before the dismiss.
        waitFor(() -> !shows(activity, "Вклад «Надёжный»"));
        filter.dismiss();
        // Waiting for this figure shows that the list has been redrawn with the filter's values.
        waitFor(() -> shows(activity, "5 359.52 ₽"));
        assertTrue(shows(activity, "Вклад «Пополняемый»"));

        tap(activity, "Открыть");
        waitFor(() -> shows(activity, "С условиями вклада согласен"));
        // The form starts with the filter's amount, unformatted, as "5000".
        assertEquals("5000", ((FormInputControl) activity.findViewById(R.id.deposit_offer_open_fragment_amount_view)).getValue());
        // The first confirm is made before the agreement is ticked, so the form refuses with a
        // toast instead of asking for a code.
        activity.findViewById(R.id.deposit_offer_open_fragment_confirm_view).performClick();
        assertEquals("Проверьте правильность заполнения полей", ShadowToast.getTextOfLatestToast());
        tap(activity, "С условиями вклада согласен");
        activity.findViewById(R.id.deposit_offer_open_fragment_confirm_view).performClick();

        // The dialog first offers 3 tries. The code "0000" is wrong and leaves 2, and the second
        // code is accepted.
        Dialog code = waitFor(() -> codeDialog(activity, "Осталось попыток: 3"));
        assertTrue(shows(code, "Код подтверждения отправлен"));
        enter(code, "0000");
        enter(waitFor(() -> codeDialog(activity, "Неверный код подтверждения. Осталось попыток: 2")), "123456");
        // Reuses CreditApplicationTest.dialog to find the result dialog by its "SUCCESS_DIALOG"
        // tag.
        Dialog done = CreditApplicationTest.dialog(activity, "SUCCESS_DIALOG");
        assertTrue(shows(done, "Заявка на открытие вклада отправлена"));
        // «Закрыть» leaves the form and the offers behind it.
        click(done.getWindow().getDecorView(), "Закрыть");
        waitFor(() -> !shows(activity, "Вклад «Пополняемый»") && shows(activity, "Открыть вклад"));

        // Asks the server afresh instead of reading the screen, so the checks do not depend on
        // what the UI has cached.
        Products products = app.createRequest().getProducts2();
        boolean opened = false;
        for (ContentItem item : products.getAll()) {
            // With |=, opened stays true once any matching deposit has been seen. The balance is
            // compared as an exact 5000 because the amount entered was a whole number.
            opened |= item instanceof Deposit && "Вклад «Пополняемый»".equals(item.getInfo()) && item.getBalance() == 5000;
            if (item instanceof Account && "40817810500000012345".equals(item.getNumber())) {
                // Only the source account's balance is asserted, with a tolerance of 0.001 for the
                // double.
                assertEquals(120340.50, item.getBalance(), 0.001);
            }
        }
        assertTrue(opened);
    }

    @Test
    public void theBankRefusesAmountsOutsideTheOfferAndBeyondTheBalance() {
        loggedIn();
        // 4999 is one below the offer's minimum of 5000, so the refusal quotes the allowed range.
        assertEquals("Сумма вклада должна быть от 5000 до 5000000 RUR", refusal(4999));
        // 200000 lies inside the offer's range, so this refusal comes from the balance check
        // instead.
        assertEquals("Недостаточно средств на счёте списания", refusal(200000));
    }

    /**
     * Builds a request for offer "802" from the same account with the rules agreed, so only the
     * amount can cause the refusal. Returns the server's message with the "Ошибка:" prefix cut
     * off.
     */
    private String refusal(double amount) {
        OpenDepositDocument document = new OpenDepositDocument();
        document.setDepositOfferId("802");
        document.setAccountNumber("40817810500000012345");
        document.setAmount(amount);
        document.setAgreeRules("1");
        try {
            app.createRequest().requestOpenDeposit(document, false);
            // Reaching this line means the server accepted the amount, which fails the test; the
            // return is there only because the method must yield a value.
            fail();
            return null;
        } catch (ServerException e) {
            return e.getMessage().replace("Ошибка:", "").trim();
        }
    }

    /**
     * Returns the latest dialog only while it is showing and contains the text, otherwise null, so
     * a caller waiting on it gets nothing until the right dialog is up.
     */
    private static Dialog codeDialog(RootActivity activity, String text) {
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog, text) ? dialog : null;
    }

    /**
     * Types the code and presses confirm in the same dialog; whatever dialog comes next depends on
     * the server's answer.
     */
    private static void enter(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.dialog_confirmation_edit_view)).setText(code);
        dialog.findViewById(R.id.process_payment_confirmation_confirm).performClick();
    }
}
