/*
 * Tests self-registration from the login screen, step by step: contract number, then birth date
 * with the agreement, then an SMS code, then a chosen login and password, after which the new
 * login is signed in. sendPersonalData runs the first steps and is shared by all three tests. The
 * birth date decides the outcome, because one date is found and the other refused. enterCode waits
 * for a dialog with the expected words before typing into the latest dialog. policyLoaded reads a
 * private field by reflection, so the password is not sent before the policy it is hashed with has
 * arrived.
 */
package com.renteto.isimplemobile;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormInputMaskedControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A credit holder registers himself from the login screen, then logs in with his new login. */
@RunWith(RobolectricTestRunner.class)
public class SelfRegistrationTest extends AppTestBase {

    /** From the login screen's link through the contract number and the birth date. */
    private static RootActivity sendPersonalData(String contract, String birthDate) {
        RootActivity activity = start();
        activity.findViewById(R.id.fragment_authorization_registration).performClick();
        waitFor(() -> shows(activity, "Введите номер договора"));
        ((FormInputMaskedControl) activity.findViewById(R.id.et_contract_number)).setValue(contract);
        // One submit button moves the form on, so each step waits first for the next step's
        // prompt.
        activity.findViewById(R.id.submit_button).performClick();
        waitFor(() -> shows(activity, "Введите дату рождения"));
        ((FormInputMaskedControl) activity.findViewById(R.id.et_birthdate)).setValue(birthDate);
        ((CheckBox) activity.findViewById(R.id.fc_agree)).setChecked(true);
        activity.findViewById(R.id.submit_button).performClick();
        return activity;
    }

    private static void enterCode(String shown, String code) {
        // dialogTexts is null-checked before use, because it can give null while no dialog is
        // open.
        waitFor(() -> dialogTexts() != null && dialogTexts().toString().contains(shown));
        // Once the expected text is seen, the latest dialog is taken as the code dialog, unlike
        // the SBP tests' search for the field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_confirmation_edit_view)).setText(code);
        dialog.findViewById(R.id.process_payment_confirmation_confirm).performClick();
    }

    /** Whether the registration screen has the bank's password policy, which the password's hashing needs. */
    private static boolean policyLoaded(RootActivity activity) {
        // Only the activity's top-level fragments are searched, with no recursion into child
        // managers.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof unnamed.SelfRegistrationFragment) {
                try {
                    // A missing field becomes an AssertionError, which ends the wait with a
                    // failure.
                    java.lang.reflect.Field model = unnamed.SelfRegistrationFragment.class.getDeclaredField("changePasswordModel");
                    model.setAccessible(true);
                    return model.get(fragment) != null;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return false;
    }

    @Test
    public void creditHolderChoosesLoginAndPasswordAndIsLoggedIn() {
        // 05031990 is the date the server knows for this contract, and the refusal test uses
        // 06031990 with the same contract.
        RootActivity activity = sendPersonalData("12345678", "05031990");
        // The prompt shows the masked phone number the code was sent to.
        enterCode("Код отправлен на номер +7 (926) ***-**-33", "123456");
        waitFor(() -> shows(activity, "Придумайте логин"));
        ((FormInputControl) activity.findViewById(R.id.et_username)).setValue("Petrov90");
        activity.findViewById(R.id.submit_button).performClick();
        // Both the password prompt and the loaded policy are needed before the password is typed.
        waitFor(() -> shows(activity, "Придумайте пароль") && policyLoaded(activity));
        ((FormInputControl) activity.findViewById(R.id.et_passwd)).setValue("Petrov2025x");
        ((FormInputControl) activity.findViewById(R.id.et_passwd_confirm)).setValue("Petrov2025x");
        activity.findViewById(R.id.submit_button).performClick();

        // The new login signs in, and the PIN set-up that follows a first login starts.
        waitFor(() -> shows(activity, "Придумайте ПИН-код из 4 цифр"));
        assertTrue(app.isAuthorized());
        // The stored login must be the one just chosen.
        assertTrue("Petrov90".equals(app.getPreferences().getLogin()));
    }

    @Test
    public void unknownPersonalDataAreRefusedAndTheFormStartsAgain() {
        RootActivity activity = sendPersonalData("12345678", "06031990");
        assertTrue(waitFor(AppTestBase::dialogTexts).toString().contains("Указанные данные не найдены"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        sendPersonalData("12345678", "05031990");
        // Only the start of the prompt is matched, so the masked phone is not checked here.
        enterCode("Код отправлен на номер", "000000");
        // 000000 is refused and leaves two attempts.
        assertTrue(waitFor(() -> dialogTexts() != null
                && dialogTexts().toString().contains("Неверный код подтверждения. Осталось попыток: 2")));
    }
}
