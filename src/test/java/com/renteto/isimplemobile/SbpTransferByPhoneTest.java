/*
 * Robolectric tests of the transfer by phone (SBP), each driving RootActivity by clicks and typed
 * text and polling with waitFor until a view, text or dialog shows. The package-visible static
 * helpers (said, enterCode, shown, type, find, tapText, findText) are shared with the other screen
 * tests, such as SbpPullRequestTest and StatementOrderTest. Contacts stands in for the phone's
 * contacts provider, giving two fixed rows. Views are searched depth-first in the window's decor
 * view, and dialogs in ShadowDialog's list of shown dialogs.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormSpinnerControl;
import com.renteto.isimplemobile.model.SbpMember;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A transfer by phone number (SBP) to a phone picked from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class SbpTransferByPhoneTest extends AppTestBase {

    @Test
    public void transferToAContactLeavesTheAccount() {
        // Registered under the contacts authority, with READ_CONTACTS granted on the next line, so
        // the pick button reads the two rows of Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        RootActivity activity = transferScreen("kuznetsov", "Kuzn3tsov!");
        assertTrue(shows(activity, "75 000"));
        activity.findViewById(R.id.fragment_transfer_by_phone_pick_phone_number_button).performClick();
        waitFor(() -> shows(activity, "Смирнова Анна"));
        tapText(activity, "Смирнова Анна");
        // The contact's "+7 926 555-01-01" must come back in the field's own form, with brackets
        // and dashes.
        waitFor(() -> shows(activity, "+7(926)555-01-01"));
        next(activity);
        // the recipient's bank, found by his phone, is chosen for him
        View amount = waitFor(() -> shown(activity, R.id.fragment_transfer_by_phone_amount_control));
        assertTrue(shows(activity, "Банк Пример"));
        type(amount, "1500");
        next(activity);
        waitFor(() -> shown(activity, R.id.fragment_transfer_by_phone_commission_view));
        List<String> texts = visibleTexts(activity);
        // The list of visible texts is the failure message, so a failing run shows what the screen
        // held.
        assertTrue(texts.toString(), texts.containsAll(List.of("Анна Викторовна С.", "Банк Пример", "0.00", "1 500.00")));
        next(activity);
        // A wrong code is tried first and costs one attempt, leaving 2; the right code then
        // confirms.
        enterCode("0000");
        assertTrue(said("Неверный код подтверждения. Осталось попыток: 2"));
        enterCode("123456");
        waitFor(() -> shown(activity, R.id.transfer_by_phone_operation_id_view));
        assertTrue(waitFor(() -> shows(activity, "Исполнен")));
        activity.onBackPressed();
        // Reopening the transfer screen shows the balance again.
        waitFor(() -> shown(activity, R.id.fragment_requests_sbp_transfer_by_phone_view)).performClick();
        // 75 000 less the 1 500 sent and the 0.00 commission gives 73 500.
        assertTrue(waitFor(() -> shows(activity, "73 500")));
    }

    /** A client with a credit in force may not transfer by phone: the screen says so and closes. */
    @Test
    public void clientWithACreditIsRefused() {
        // No login is given here, so the client is loggedIn()'s own, the one with the credit.
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_requests).performClick();
        waitFor(() -> shown(activity, R.id.fragment_requests_sbp_transfer_by_phone_view)).performClick();
        assertTrue(said("Операция невозможна. Счет используется для исполнения обязательств перед банком по кредиту"));
    }

    /** A phone outside SBP is refused; back at the phone step a contact may be picked instead. */
    @Test
    public void phoneOutsideSbpIsRefused() {
        RootActivity activity = transferScreen("kuznetsov", "Kuzn3tsov!");
        // Ten digits are typed without the country code; the refusal quotes them as +79990000000.
        type(activity.findViewById(R.id.fragment_transfer_by_phone_corr_phone_number_control), "9990000000");
        next(activity);
        AlertDialog refused = (AlertDialog) dialogSaying("Получатель с номером +79990000000 не найден в СБП");
        // Closing the refusal leaves the transfer's cancel step; back from there returns to the
        // phone step.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(activity, R.id.transfer_by_phone_transfer_cancel_button));
        activity.onBackPressed();
        waitFor(() -> shown(activity, R.id.transfer_by_phone_transfer_next_button));
        assertTrue(activity.findViewById(R.id.fragment_transfer_by_phone_pick_phone_number_button).isEnabled());
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        RootActivity activity = transferScreen("kuznetsov", "Kuzn3tsov!");
        // 80 000 is over this client's balance of 75 000.
        type(activity.findViewById(R.id.fragment_transfer_by_phone_corr_phone_number_control), "9265550202");
        next(activity);
        type(waitFor(() -> shown(activity, R.id.fragment_transfer_by_phone_amount_control)), "80000");
        next(activity);
        assertTrue(said("Сумма перевода с учётом комиссии превышает остаток средств на счёте"));
    }

    @Test
    public void lastBankOfThePickerIsChosen() {
        RootActivity activity = transferScreen("kuznetsov", "Kuzn3tsov!");
        type(activity.findViewById(R.id.fragment_transfer_by_phone_corr_phone_number_control), "9265550202");
        next(activity);
        FormSpinnerControl bank = (FormSpinnerControl) waitFor(() -> shown(activity, R.id.fragment_transfer_by_phone_corr_bank_control));
        bank.performClick();
        waitFor(() -> shows(activity, "Тест Банк"));
        tapText(activity, "Северный Банк");
        // Once "Тест Банк" is gone, the picker has closed and the choice is made.
        waitFor(() -> !shows(activity, "Тест Банк"));
        assertEquals("Северный Банк", ((SbpMember) bank.getSelectedItem()).getMemberNameRus());
    }

    /** Logged in, the requests screen from the drawer, and its transfer-by-phone button. */
    private static RootActivity transferScreen(String login, String password) {
        RootActivity activity = loggedIn(login, password);
        activity.findViewById(R.id.menu_item_requests).performClick();
        waitFor(() -> shown(activity, R.id.fragment_requests_sbp_transfer_by_phone_view)).performClick();
        waitFor(() -> shown(activity, R.id.fragment_transfer_by_phone_pick_phone_number_button));
        return activity;
    }

    /** Whether the dialog shown says the text. */
    static boolean said(String text) {
        // True when dialogSaying gives a dialog, false when it gives null.
        return dialogSaying(text) != null;
    }

    private static void next(RootActivity activity) {
        activity.findViewById(R.id.transfer_by_phone_transfer_next_button).performClick();
    }

    static void enterCode(String code) {
        // The code dialog, whichever dialog came last (the push question may follow a login).
        Dialog dialog = waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scanning from the end picks the newest code dialog; a dismissed earlier one stays in
            // the list, so isShowing is checked too.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.dialog_confirmation_edit_view) != null) {
                    return shown.get(i);
                }
            }
            return null;
        });
        ((EditText) dialog.findViewById(R.id.dialog_confirmation_edit_view)).setText(code);
        dialog.findViewById(R.id.process_payment_confirmation_confirm).performClick();
    }

    static View shown(RootActivity activity, int id) {
        View view = activity.findViewById(id);
        // isShown is true only when the view and all its ancestors are visible and attached; null
        // lets waitFor keep polling.
        return view != null && view.isShown() ? view : null;
    }

    static void type(View control, String text) {
        // Form controls wrap their field, so the first EditText inside the control, or the control
        // itself, takes the text.
        EditText edit = find(control, EditText.class);
        edit.setText(text);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the view itself is tested before its children, so the first match in
        // layout order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the subtree is of the type.
        return null;
    }

    static void tapText(RootActivity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        // The matching text view often has no click listener of its own, so the climb goes up to
        // the first ancestor that has one, such as a list row.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View findText(View view, String text) {
        // Matches on contains, not equality, and only among shown views, so hidden copies of a
        // text are passed over.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's contacts, as the contacts provider gives them. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query ignores the uri, selection and order and gives the same two rows; each
            // row holds two values, name then number, so the projection asked for must have two
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Numbers are written in two formats, with brackets and dashes and with spaces, so the
            // app must handle both.
            cursor.addRow(new Object[] {"Козлов Дмитрий", "+7 (926) 555-02-02"});
            cursor.addRow(new Object[] {"Смирнова Анна", "+7 926 555-01-01"});
            return cursor;
        }

        /**
         * The provider is read-only: the other operations change nothing and give null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
