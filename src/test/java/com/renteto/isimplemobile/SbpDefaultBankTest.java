/*
 * Drives the settings screen to make this bank the client's default for SBP, typing a wrong
 * confirmation code first and the right one after, and checks that the error is dismissed and the
 * success text appears.
 */
package com.renteto.isimplemobile;

import static com.renteto.isimplemobile.SbpTransferByPhoneTest.enterCode;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.said;
import static com.renteto.isimplemobile.SbpTransferByPhoneTest.shown;
import static org.junit.Assert.assertTrue;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** This bank as the client's default bank for SBP, confirmed by the SBP's code, once mistyped. */
@RunWith(RobolectricTestRunner.class)
public class SbpDefaultBankTest extends AppTestBase {

    @Test
    public void defaultBankIsSetAfterAWrongCode() {
        RootActivity activity = loggedIn("kuznetsov", "Kuzn3tsov!");
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu().performIdentifierAction(R.id.drawer_button_settings, 0);
        waitFor(() -> shown(activity, R.id.settings_set_sbp_default_bank_view)).performClick();
        waitFor(() -> shown(activity, R.id.fragment_set_sbp_default_bank_corr_acc_view));
        // The balance must be on screen before the set button is pressed, and assertTrue checks
        // the value that waitFor hands back from the text check.
        assertTrue(waitFor(() -> shows(activity, "75 000")));
        activity.findViewById(R.id.fragment_set_sbp_default_bank_set_button).performClick();
        enterCode("000000");
        assertTrue(said("Неверный код подтверждения"));
        // The wrong-code message is closed with its positive button before the second try, and the
        // confirmation dialog must still be showing for enterCode to find it.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        enterCode("246810");
        assertTrue(waitFor(() -> shows(activity, "Банк установлен по умолчанию для переводов СБП")));
    }
}
