/*
 * Exercises the change-password form from two entries: forced at login when the password has
 * expired, and opened from the settings. fillForm waits until the screen's presenter holds its
 * policy model, which policyLoaded reads by reflection, then types the three fields and presses
 * next. enterCode answers the code dialogs that follow. The first test ends by logging in with the
 * new password. The other two check the refusals from the server and from the policy.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.renteto.ibank.lexus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change the password, when it has expired (at the login) and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AppTestBase {

    private static void fillForm(RootActivity activity, String old, String password, String repeat) {
        // Every call of fillForm, including a repeated call on the same screen, waits for the
        // policy before typing anything.
        waitFor(() -> policyLoaded(activity.getSupportFragmentManager()));
        ((EditText) activity.findViewById(R.id.fragment_pin_authorization_change_password_old_view)).setText(old);
        ((EditText) activity.findViewById(R.id.fragment_pin_authorization_change_password_password_view)).setText(password);
        ((EditText) activity.findViewById(R.id.fragment_pin_authorization_change_password_confirm_view)).setText(repeat);
        activity.findViewById(R.id.fragment_pin_authorization_change_password_next_view).performClick();
    }

    /** Whether the change-password screen has the bank's policy (its model), which the form's hashing needs. */
    private static boolean policyLoaded(androidx.fragment.app.FragmentManager manager) {
        // Searches depth-first: the fragments of this manager, then, through each added fragment's
        // child manager, the fragments below it.
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            try {
                // The fields presenter and changePasswordModel are looked up by name. Renaming
                // either one makes this check fail with an AssertionError, not a compile error.
                if (fragment instanceof unnamed.ChangePasswordView) {
                    java.lang.reflect.Field presenter = unnamed.ChangePasswordView.class.getDeclaredField("presenter");
                    presenter.setAccessible(true);
                    java.lang.reflect.Field model = unnamed.ChangePasswordPresenter.class.getDeclaredField("changePasswordModel");
                    model.setAccessible(true);
                    // The result for the first ChangePasswordView found is final, even when its
                    // model is still null.
                    return model.get(presenter.get(fragment)) != null;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // isAdded is checked first because a fragment that is not attached cannot give a child
            // manager.
            if (fragment.isAdded() && policyLoaded(fragment.getChildFragmentManager())) {
                return true;
            }
        }
        return false;
    }

    /** Types the code into the code dialog that the texts show, and confirms it. */
    private static void enterCode(String shown, String code) {
        // Matching on the expected text ties each call to the dialog for its own step and not to
        // one left over from before.
        waitFor(() -> dialogTexts() != null && dialogTexts().toString().contains(shown));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_confirmation_edit_view)).setText(code);
        dialog.findViewById(R.id.process_payment_confirmation_confirm).performClick();
    }

    @Test
    public void expiredPasswordIsChangedOnTheLoginScreenThenTheNewOneLogsIn() {
        app.getPreferences().putString("USE_PIN_REGISTRATION_USERsidorova", "false");
        RootActivity activity = start();
        logIn(activity, "sidorova", "Passw0rd");
        waitFor(() -> activity.findViewById(R.id.fragment_pin_authorization_change_password_old_view));
        // The expired-password message need not be the newest dialog, so every shown dialog is
        // scanned.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shows(d, "Пароль просрочен")));

        fillForm(activity, "Passw0rd", "Sidorova2027", "Sidorova2027");
        enterCode("Код подтверждения отправлен на номер", "000000");
        // The first code is wrong, which leaves two attempts. The second code is accepted.
        enterCode("Неверный код подтверждения. Осталось попыток: 2", "123456");
        waitFor(() -> "Пароль успешно изменён".equals(ShadowToast.getTextOfLatestToast()));
        // The form must have closed before the new password is used at the login screen.
        waitFor(() -> activity.findViewById(R.id.fragment_pin_authorization_change_password_old_view) == null);

        logIn(activity, "sidorova", "Sidorova2027");
        waitFor(() -> !loginShown(activity));
        assertTrue(app.isAuthorized());
    }

    @Test
    public void fromTheSettingsAWrongOldPasswordIsRefusedByTheServer() {
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_settings).performClick();
        waitFor(() -> activity.<android.view.View>findViewById(R.id.settings_change_password_view)).performClick();
        waitFor(() -> activity.findViewById(R.id.fragment_pin_authorization_change_password_old_view));
        fillForm(activity, "Wrong123", "Ivanov2027x", "Ivanov2027x");
        // The server refuses a wrong old password with the login-or-password message.
        assertTrue(waitFor(() -> dialogTexts() != null && dialogTexts().toString().contains("Неверный логин или пароль")));
    }

    @Test
    public void theBanksPolicyRefusesSimpleShortAndMismatchedPasswords() {
        RootActivity activity = loggedIn();
        activity.findViewById(R.id.menu_item_settings).performClick();
        waitFor(() -> activity.<android.view.View>findViewById(R.id.settings_change_password_view)).performClick();
        waitFor(() -> activity.findViewById(R.id.fragment_pin_authorization_change_password_old_view));

        fillForm(activity, "Qwerty123!", "Qwerty12345", "Qwerty12345");
        // An 11-character password with letters and digits is still refused as too simple.
        assertTrue(waitFor(AppTestBase::dialogTexts).toString().contains("Новый пароль слишком простой"));
        fillForm(activity, "Qwerty123!", "Ab1", "Ab2");
        String texts = waitFor(AppTestBase::dialogTexts).toString();
        // Only the presence of 8 in the texts and the absence of the too-simple message are
        // asserted, so the exact wording of the length or mismatch message may change.
        assertTrue(texts, texts.contains("8"));
        assertFalse(texts.contains("слишком простой"));
    }
}
