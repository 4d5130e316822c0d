/*
 * Drives PIN sign-in through the real screens under Robolectric. A password login leads to the PIN
 * set-up, where the PIN is typed twice and then confirmed with a code sent to the phone number; a
 * later start asks only for the PIN. The helpers build on each other: loginToPinSetUp resets the
 * per-login decline key and logs in, loginAndEnterPin goes on to fill both PIN fields, and
 * enterCode and typePin act on the screens that come after. Each test checks its result through
 * the app's preferences and authorization state, which persist across the start() calls made
 * within one test.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** Set up a PIN after the login (or decline it), then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class PinLoginTest extends AppTestBase {

    /** Logs in by password and gets through the PIN entry and its retype. */
    private RootActivity loginAndEnterPin(String login, String password, String pin, String retype) {
        RootActivity activity = loginToPinSetUp(login, password);
        ((EditText) activity.findViewById(R.id.fragment_pin_registration_pin_view)).setText(pin);
        activity.findViewById(R.id.fragment_pin_registration_next_view).performClick();
        // Waits for the "repeat the PIN" prompt before filling the retype field, so the second
        // step is on screen when the retype is entered.
        waitFor(() -> shows(activity, "Повторите ПИН-код"));
        ((EditText) activity.findViewById(R.id.fragment_pin_registration_pin_retype_view)).setText(retype);
        // The same next button submits the retype. The caller then waits for whatever follows,
        // either the confirmation-code step or the mismatch dialog.
        activity.findViewById(R.id.fragment_pin_registration_next_view).performClick();
        return activity;
    }

    /** Logs in by password a client who has not declined the PIN set-up, which follows. */
    private RootActivity loginToPinSetUp(String login, String password) {
        // The key is the fixed prefix followed by the login. Putting null under it before logging
        // in lets the set-up prompt that is waited for below appear, even if an earlier run
        // declined the PIN for this login.
        app.getPreferences().putString("USE_PIN_REGISTRATION_USER" + login, null);
        RootActivity activity = start();
        logIn(activity, login, password);
        waitFor(() -> shows(activity, "Придумайте ПИН-код из 4 цифр"));
        return activity;
    }

    /**
     * Fills the confirmation-code field and submits it; the caller waits for the outcome.
     */
    private static void enterCode(RootActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.fragment_pin_confirmation_code_view)).setText(code);
        activity.findViewById(R.id.fragment_pin_confirmation_next_view).performClick();
    }

    /** Taps the PIN's digits on the login screen's keypad. */
    private static void typePin(RootActivity activity, String pin) {
        // Position i of keys holds the button for digit i, so digit - '0' picks the button: '7' -
        // '0' = 7 gives the seven key. Any character outside '0'..'9' indexes past the array and
        // throws.
        int[] keys = {R.id.component_keyboard_zero_view, R.id.component_keyboard_one_view, R.id.component_keyboard_two_view,
                R.id.component_keyboard_three_view, R.id.component_keyboard_four_view, R.id.component_keyboard_five_view,
                R.id.component_keyboard_six_view, R.id.component_keyboard_seven_view, R.id.component_keyboard_eight_view,
                R.id.component_keyboard_nine_view};
        for (char digit : pin.toCharArray()) {
            activity.findViewById(keys[digit - '0']).performClick();
        }
    }

    @Test
    public void pinSetUpAfterLoginThenLogsInAlone() {
        RootActivity activity = loginAndEnterPin("kuznetsov", "Kuzn3tsov!", "1357", "1357");
        waitFor(() -> shows(activity, "Код подтверждения отправлен на номер"));
        // A wrong code is refused with "attempts left: 2" in the dialog; the code sent next is
        // accepted and ends the set-up.
        enterCode(activity, "000000");
        assertTrue(waitFor(AppTestBase::dialogTexts).toString().contains("Неверный код подтверждения. Осталось попыток: 2"));
        enterCode(activity, "123456");
        waitFor(() -> !loginShown(activity));
        assertTrue(app.getPreferences().isPinEnabled());
        // The stored length follows the four digits entered, "1357".
        assertEquals(4, app.getPreferences().getPinLength());

        // The next start asks for the PIN only and signs in with it.
        app.logout2();
        // After logout2 the PIN settings remain, so this start opens on the "enter the PIN" prompt
        // and not on the password form.
        RootActivity next = start();
        assertTrue(shows(next, "Введите ПИН-код"));
        typePin(next, "1357");
        waitFor(() -> !loginShown(next));
        assertTrue(app.isAuthorized());
    }

    @Test
    public void declinedSetUpIsNotOfferedAtTheNextLogin() {
        RootActivity activity = loginToPinSetUp("ivanov", "Qwerty123!");
        // Declining stores the choice for this login, so the second password login below goes
        // straight in with no PIN prompt.
        tap(activity, "Не использовать ПИН-код");
        waitFor(() -> !loginShown(activity));
        assertFalse(app.getPreferences().isPinEnabled());

        app.logout2();
        RootActivity next = start();
        logIn(next, "ivanov", "Qwerty123!");
        waitFor(() -> !loginShown(next));
        assertTrue(app.isAuthorized());
    }

    @Test
    public void differentRetypeStartsThePinEntryAgain() {
        // The retype differs from the PIN only in its last digit, 2468 against 2469.
        RootActivity activity = loginAndEnterPin("ivanov", "Qwerty123!", "2468", "2469");
        assertTrue(waitFor(AppTestBase::dialogTexts).toString().contains("ПИН-коды не совпадают"));
        // After the mismatch dialog, the screen is back at the first PIN step with its next button
        // usable, and no PIN has been stored.
        assertTrue(shows(activity, "Придумайте ПИН-код из 4 цифр"));
        assertTrue(activity.findViewById(R.id.fragment_pin_registration_next_view).isEnabled());
        assertFalse(app.getPreferences().isPinEnabled());
    }

    @Test
    public void wrongPinIsRefusedAndThePasswordLoginFromTheLinkEndsThePin() {
        RootActivity activity = loginAndEnterPin("ivanov", "Qwerty123!", "2468", "2468");
        waitFor(() -> shows(activity, "Код подтверждения отправлен на номер"));
        enterCode(activity, "123456");
        waitFor(() -> !loginShown(activity));
        app.logout2();
        RootActivity next = start();
        // 1111 is not the registered 2468, so the PIN screen refuses it with a dialog.
        typePin(next, "1111");
        assertTrue(waitFor(AppTestBase::dialogTexts).toString().contains("Неверный ПИН-код"));
        // The link on the PIN screen leads to the password form.
        next.findViewById(R.id.fragment_pin_authorization_by_login_view).performClick();
        waitFor(() -> shows(next, "Войти"));
        assertTrue(loginShown(next));

        // Another client's password login ends the PIN registration; the session runs on the password.
        activity.onUserInteraction();
        logIn(next, "kuznetsov", "Kuzn3tsov!");
        waitFor(() -> !loginShown(next));
        next.onUserInteraction();
        // The main screen shows the second client's name and account, so the session belongs to
        // the password login and not to the PIN holder.
        waitFor(() -> shows(next, "Алексей Кузнецов") && shows(next, "40817 810 3 0000 0033333"));
        // The password login of a different client leaves the PIN switched off.
        assertFalse(app.getPreferences().isPinEnabled());
    }

    @Test
    public void fingerprintSwitchedOnInTheSettingsUnlocksTheStoredPin() {
        // The shadows make the device report a fingerprint sensor with one enrolled fingerprint
        // and a secure lock screen, so the settings offer the fingerprint switch.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        RootActivity activity = loginAndEnterPin("ivanov", "Qwerty123!", "2468", "2468");
        waitFor(() -> shows(activity, "Код подтверждения отправлен на номер"));
        enterCode(activity, "123456");
        waitFor(() -> !loginShown(activity));

        activity.findViewById(R.id.menu_item_settings).performClick();
        View fingerprintSwitch = waitFor(() -> activity.findViewById(R.id.settings_fingerprint_view));
        ((CompoundButton) fingerprintSwitch).setChecked(true);
        // Turning the switch on starts a fingerprint check. The shadow reports success, and the
        // switch must still be checked afterwards.
        fingerprints.authenticationSucceeds();
        waitFor(() -> ((CompoundButton) fingerprintSwitch).isChecked());

        app.logout2();
        RootActivity next = start();
        waitFor(() -> shows(next, "Введите ПИН-код"));
        // On the next start the PIN prompt shows, and a successful fingerprint alone signs in,
        // with no digit typed.
        fingerprints.authenticationSucceeds();
        waitFor(() -> !loginShown(next));
        assertTrue(app.isAuthorized());
    }
}
