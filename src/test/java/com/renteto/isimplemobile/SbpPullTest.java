/*
 * Tests topping up an account here from the client's account in another bank. The flow picks the
 * bank from a list, enters an amount, agrees to the rules and confirms with a code. The raised
 * balance is then read on the transfer-by-phone screen. A second test checks that Next is on only
 * with an amount at or above the minimum and the rules agreed. pullScreen logs in and opens the
 * top-up form from the main screen's pay button, after checking its label.
 */
package com.renteto.isimplemobile;

import static com.renteto.isimplemobile.SbpTransferByPhoneTest.find;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.shown;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.tapText;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Top up an account here from the client's own account in another bank (SBP pull). */
@RunWith(RobolectricTestRunner.class)
public class SbpPullTest extends AppTestBase {

    @Test
    public void pullFromAnotherBankTopsUpTheAccount() {
        RootActivity activity = pullScreen();
        // The bank control is a composite view, and the click goes to its inner clickable child,
        // not to the control itself.
        activity.findViewById(R.id.fragment_transfer_from_another_bank_corr_bank_control)
                .findViewById(R.id.process_payment_click_view).performClick();
        waitFor(() -> shows(activity, "Образцовый Банк"));
        tapText(activity, "Образцовый Банк");
        waitFor(() -> shown(activity, R.id.fragment_transfer_from_another_bank_amount_control));
        // type puts the text into the first EditText found inside the amount control.
        type(activity.findViewById(R.id.fragment_transfer_from_another_bank_amount_control), "2500");
        find(activity.findViewById(R.id.fragment_transfer_from_another_bank_agree_rules_view), CheckBox.class).performClick();
        activity.findViewById(R.id.transfer_from_another_bank_next_button).performClick();
        SbpTransferByPhoneTest.enterCode("123456");
        // The status text appears once the operation is done, and the amount line then shows it
        // with two decimals and the currency.
        waitFor(() -> shows(activity, "Исполнен"));
        assertTrue(shows(activity, "2 500.00 RUB"));
        activity.findViewById(R.id.transfer_from_another_bank_cancel_button).performClick();
        // the account's balance, as the transfer-by-phone screen shows it
        activity.findViewById(R.id.menu_item_requests).performClick();
        waitFor(() -> shown(activity, R.id.fragment_requests_sbp_transfer_by_phone_view)).performClick();
        // 75 000 at the start plus the 2 500 pulled in gives 77 500.
        assertTrue(waitFor(() -> shows(activity, "77 500")));
    }

    /** Next stays off for an amount under the least allowed and without agreeing to the rules. */
    @Test
    public void amountUnderTheMinimumOrRulesNotAgreedKeepNextOff() {
        RootActivity activity = pullScreen();
        Button next = activity.findViewById(R.id.transfer_from_another_bank_next_button);
        activity.findViewById(R.id.fragment_transfer_from_another_bank_corr_bank_control)
                .findViewById(R.id.process_payment_click_view).performClick();
        waitFor(() -> shows(activity, "Банк Пример"));
        tapText(activity, "Банк Пример");
        waitFor(() -> shown(activity, R.id.fragment_transfer_from_another_bank_amount_control));
        // 5 keeps Next off and 50 turns it on, so the test only places the least allowed amount
        // above 5 and at most 50.
        type(activity.findViewById(R.id.fragment_transfer_from_another_bank_amount_control), "5");
        // The rules are agreed while the amount is small, so the amount alone is what keeps Next
        // off.
        find(activity.findViewById(R.id.fragment_transfer_from_another_bank_agree_rules_view), CheckBox.class).performClick();
        assertFalse(next.isEnabled());
        type(activity.findViewById(R.id.fragment_transfer_from_another_bank_amount_control), "50");
        assertTrue(next.isEnabled());
        // A second click unticks the box, and Next goes off again even with a valid amount.
        find(activity.findViewById(R.id.fragment_transfer_from_another_bank_agree_rules_view), CheckBox.class).performClick();
        assertFalse(next.isEnabled());
    }

    /** Logged in as a client whose services let him pull, and the main screen's pay button. */
    private static RootActivity pullScreen() {
        RootActivity activity = loggedIn("kuznetsov", "Kuzn3tsov!");
        // Waits for the products list's pay button, then checks the top-up label is shown, which
        // needs a client whose services allow pulls.
        View pay = waitFor(() -> shown(activity, R.id.products_list_option_pay_btn));
        assertTrue(shows(activity, "Пополнить через СБП"));
        pay.performClick();
        waitFor(() -> shown(activity, R.id.fragment_transfer_from_another_bank_corr_bank_control));
        return activity;
    }
}
