/*
 * Pays a tax again from one client's operations history through the form the server describes, and
 * confirms it with an SMS code. openPaymentForm logs in as that client, finds the "doc_service"
 * row in the history, opens its form and checks the values copied from it. The first test pays
 * 2500 and checks the account's balance fell by that much. The second enters a wrong INN and too
 * large an amount, then steps through the error dialog and checks that nothing was paid. input
 * finds a form field by its caption, walking the view tree with find and texts.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.LastDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tax paid again from the history by the server's payment form, confirmed by SMS code; the
 * fields the server rejects shown one by one.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFormTest extends AppTestBase {

    @Test
    public void taxPaidAgainFromTheHistoryIsConfirmedAndDebitsTheAccount() {
        RootActivity activity = openPaymentForm();
        assertTrue(shows(activity, "Основание платежа"));
        assertTrue(shows(activity, "13 — физическое лицо"));
        assertTrue(shows(activity, "18210601020041000110"));
        input(activity, "Сумма").setValue("2500");
        tap(activity, "Оплатить");

        Dialog code = dialogSaying("Код подтверждения отправлен");
        ((EditText) code.findViewById(R.id.dialog_confirmation_edit_view)).setText("123456");
        code.findViewById(R.id.process_payment_confirmation_confirm).performClick();
        dialogSaying("Платёж принят банком");
        // 75000 before and 2500 paid leave 72500 on account "1201".
        assertEquals(75000 - 2500, balance("1201"), 0.001);
    }

    @Test
    public void rejectedFieldsAreShownOneByOneAndNothingIsPaid() {
        RootActivity activity = openPaymentForm();
        input(activity, "ИНН плательщика").setValue("772345678900");
        input(activity, "Сумма").setValue("80000");
        tap(activity, "Оплатить");

        // The server reports both faults, and the dialog shows them one at a time, the INN first.
        Dialog errors = dialogSaying("ИНН плательщика указан неверно");
        assertTrue(shows(errors, "Ошибка"));
        View previous = errors.findViewById(R.id.dialog_payment_error_previous);
        // On the first error the previous button is hidden; after "Вперед" it shows.
        assertFalse(previous.isShown());
        click(errors.getWindow().getDecorView(), "Вперед");
        assertTrue(shows(errors, "Недостаточно средств на счёте"));
        assertTrue(previous.isShown());
        click(errors.getWindow().getDecorView(), "Закрыть");
        waitFor(() -> !errors.isShowing());
        assertTrue(shows(activity, "Оплатить"));
        // An unchanged 75000 shows that the rejected payment debited nothing.
        assertEquals(75000, balance("1201"), 0.001);
    }

    /** kuznetsov's history (his incoming pull requests first), his tax payment in it and its form, filled from it. */
    private RootActivity openPaymentForm() {
        RootActivity activity = loggedIn("kuznetsov", "Kuzn3tsov!");
        NavigationView drawer = activity.findViewById(R.id.left_drawer);
        drawer.getMenu().performIdentifierAction(R.id.drawer_button_history, 0);
        waitFor(() -> shows(activity, "Оплата услуги"));
        ListView list = activity.findViewById(R.id.fragment_last_documents_list);
        // Clicks every "doc_service" row; with one such row in the data, the form opens once.
        for (int i = 0; i < list.getCount(); i++) {
            if ("doc_service".equals(((LastDocument) list.getItemAtPosition(i)).getDocType())) {
                list.performItemClick(null, i, 0);
            }
        }
        waitFor(() -> shows(activity, "Оплатить"));
        // The INN and the amount come from the earlier payment, and the amount is formatted with
        // two decimals as "1840.00".
        assertEquals("772345678901", input(activity, "ИНН плательщика").getValue());
        assertEquals("1840.00", input(activity, "Сумма").getValue());
        return activity;
    }

    /**
     * Reads accounts from the server, not from the screen; -1 for an unknown id makes any balance
     * check above fail.
     */
    private double balance(String id) {
        for (Account account : app.createRequest().getProducts().getAccounts()) {
            if (id.equals(account.getId())) {
                return account.getBalance();
            }
        }
        return -1;
    }

    private static FormInputControl input(RootActivity activity, String caption) {
        return find(activity.getWindow().getDecorView(), caption);
    }

    /**
     * Depth-first search that returns the first shown FormInputControl whose text contains the
     * caption. Hidden controls are skipped, so a field that is not on screen is never picked.
     */
    private static FormInputControl find(View view, String caption) {
        if (view instanceof FormInputControl && view.isShown() && texts(view).contains(caption)) {
            return (FormInputControl) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                FormInputControl found = find(((ViewGroup) view).getChildAt(i), caption);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins all text under a view with no separator: a label "Сумма" and a value "2500" give
     * "Сумма2500", which still contains the caption.
     */
    private static String texts(View view) {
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
}
