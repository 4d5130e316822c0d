/*
 * Robolectric checks of the settings screen opened from the drawer: the push switch, the
 * closed-credits switch, the PIN reset and fingerprint login. Turning the push switch starts a
 * registration service, which Robolectric only records. runRegistration takes that intent and runs
 * the service by hand, after which the stub server and the preferences show the outcome.
 * openSettings first drains the services that the login queued, so that the next recorded intent
 * is the one the switch starts. The fingerprint test prepares shadow fingerprint hardware and a
 * secure keyguard before the screen opens, since the switch is checked for being shown.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.gcm.RegistrationIntentService;

import unnamed.FingerprintAuthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** Settings from the drawer: push on and off, closed credits, PIN reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsSwitchPushAndCreditsAndResetThePin() {
        RootActivity activity = openSettings();
        SwitchCompat push = activity.findViewById(R.id.settings_push_notifications_view);
        // Push starts off after login, so the first toggle is a registration and not a removal.
        assertFalse(push.isChecked());

        push.setChecked(true);
        runRegistration(activity);
        // The switch is waited on until it is enabled again, which marks the end of the
        // registration's handling.
        waitFor(push::isEnabled);
        assertNotNull(server.pushDevice("ivanov"));
        assertTrue(app.getPreferences().isPushRegistered());
        assertEquals("Push-уведомления подключены", ShadowToast.getTextOfLatestToast());

        push.setChecked(false);
        runRegistration(activity);
        waitFor(push::isEnabled);
        // Turning push off removes the device from the stub server and also clears the enabled
        // flag.
        assertNull(server.pushDevice("ivanov"));
        assertFalse(app.getPreferences().isPushEnabled());

        SwitchCompat credits = activity.findViewById(R.id.settings_get_closed_credits_view);
        assertTrue(credits.isChecked());
        credits.setChecked(false);
        // The closed-credits switch writes straight to the preferences as the string "false", with
        // no server call.
        assertEquals("false", app.getPreferences().getString("PrefsShowCloseCredits"));

        activity.findViewById(R.id.settings_clear_pin_view).performClick();
        // The question is a DialogFragment found by its tag. The lookup is null until the fragment
        // is added and its dialog exists.
        Dialog question = waitFor(() -> {
            DialogFragment shown = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YesNoDialog");
            return shown == null ? null : shown.getDialog();
        });
        waitFor(() -> shows(question, "Сбросить ПИН-код для входа в приложение?"));
        click(question.getWindow().getDecorView(), "Сбросить");
        // Resetting the PIN ends the session, so the login screen returns.
        waitFor(() -> loginShown(activity));
        assertFalse(app.isAuthorized());
    }

    @Test
    public void pushThatTheServerCannotRegisterStaysOff() {
        RootActivity activity = openSettings();
        SwitchCompat push = activity.findViewById(R.id.settings_push_notifications_view);
        // With the server stopped before the switch turns on, the registration fails and neither
        // preference flag is set.
        server.stop();
        push.setChecked(true);
        runRegistration(activity);
        waitFor(() -> "Не удалось подключить push-уведомления".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getPreferences().isPushEnabled());
        assertFalse(app.getPreferences().isPushRegistered());
    }

    @Test
    public void fingerprintLoginIsOnAfterAScanAndOffWhenTheScanIsCancelled() {
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        // The switch is shown only with hardware present, one enrolled fingerprint and a secure
        // keyguard, so all three are arranged first.
        fingerprints.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        RootActivity activity = openSettings();
        SwitchCompat fingerprint = activity.findViewById(R.id.settings_fingerprint_view);
        assertTrue(fingerprint.isShown());

        fingerprint.setChecked(true);
        // The shadow reports a successful scan to the pending authentication, which sets the
        // fingerprint input to 1.
        fingerprints.authenticationSucceeds();
        waitFor(() -> FingerprintAuthHelper.getInputByFingerprint() == 1);
        assertTrue(fingerprint.isChecked());

        fingerprint.setChecked(false);
        // Unchecking resets the value to 0 at once, with no dialog or wait.
        assertEquals(0, FingerprintAuthHelper.getInputByFingerprint());
        fingerprint.setChecked(true);
        Dialog confirm = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        // Cancelling the scan dialog unchecks the switch again and leaves the value at 0.
        click(confirm.getWindow().getDecorView(), activity.getString(R.string.cancel));
        waitFor(() -> !fingerprint.isChecked());
        assertEquals(0, FingerprintAuthHelper.getInputByFingerprint());
    }

    private RootActivity openSettings() {
        RootActivity activity = loggedIn();
        // The registration that the login started is left to the switch.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu()
                .performIdentifierAction(R.id.drawer_button_settings, 0);
        waitFor(() -> shows(activity, "Показывать закрытые кредиты"));
        return activity;
    }

    /** The system runs the service that the switch started. */
    static void runRegistration(RootActivity activity) {
        // Only the next recorded start of the service is used. Its class is checked, so a
        // different queued service would fail here.
        Intent intent = waitFor(() -> shadowOf(activity.getApplication()).getNextStartedService());
        assertEquals(RegistrationIntentService.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started services without running them. Building the service and
        // calling startCommand runs its lifecycle inside the test, with start id 1.
        Robolectric.buildService(RegistrationIntentService.class, intent).create().startCommand(0, 1);
    }
}
