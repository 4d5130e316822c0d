/*
 * Validates login and password-change input and gathers the outcome in a ValidationResult. The
 * result holds per-field validity flags, error codes and newline-separated messages. The public
 * entry points chain private checks that take and return the same result, so each failed rule adds
 * to it instead of stopping early. validatePassword then applies the policy of a
 * ChangePasswordModel: minimum length, allowed symbols, required character kinds, reuse of a
 * stored hashed password, and a list of simple passwords. showErrors marks the invalid input
 * controls and shows all the messages in one dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.PasswordData;
import com.noveogroup.android.log.Log;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PasswordValidator {

    public static ValidationResult validatePasswordChange(ChangePasswordModel model, String old, String newValue, String repeat) {
        // The old-password, empty-new, old-equals-new and repeat checks run first. The model's
        // policy rules then add to the same result.
        ValidationResult result = validateOldAndNew(old, newValue, repeat);
        return validatePassword(model, newValue, result);
    }

    public static ValidationResult validateAll(ChangePasswordModel model, String login, String newPass, String repeat) {
        // The login checks start a fresh result. The new-password and repeat checks, then the
        // policy rules, add to it in that order.
        ValidationResult result = validateLogin(login, new ValidationResult());
        result = validateNewPassword(newPass, result);
        result = validateRepeatPassword(newPass, repeat, result);
        return validatePassword(model, newPass, result);
    }

    private static ValidationResult validatePassword(ChangePasswordModel model, String newPass, ValidationResult result) {
        // Policy messages come from app string resources, some formatted with values from the
        // model.
        Resources r = MyApplication.getInstance().getResources();

        if (result == null) {
            result = new ValidationResult();
        }
        // With no model, only the earlier checks count, and result is returned as it came in.
        if (model != null) {
            // For example, a minimum of 8 and a 6-char password adds TOO_SHORT with a message
            // built from 8.
            if (newPass.length() < model.getPasswordMinLength()) {
                result.setNewPasswordValid(false);
                result.addMessage(r.getString(R.string.validate_password_on_minimal_size, model.getPasswordMinLength()));
                result.addError(ValidationError.TOO_SHORT);
            }
            String allowedSymbols = model.getPasswordAllowedSymbols();
            // An empty allowed-symbol string turns this rule off.
            if (!TextUtils.isEmpty(allowedSymbols)) {
                if (!TextPatterns.containsOnly(newPass, allowedSymbols)) {
                    result.setNewPasswordValid(false);
                    result.addMessage(r.getString(R.string.validate_password_on_allowed_symbol, allowedSymbols));
                    result.addError(ValidationError.NOT_ALLOWED_SYMBOLS);
                }
            }
            if (model.isUsePasswordDigits()) {
                if (!TextPatterns.containsDigit(newPass)) {
                    result.setNewPasswordValid(false);
                    result.addMessage(r.getString(R.string.validate_password_on_digital_contains));
                    result.addError(ValidationError.NEED_DIGIT_SYMBOLS);
                }
            }
            if (model.isUsePasswordSpecChar()) {
                if (!TextPatterns.containsPunctuation(newPass)) {
                    result.setNewPasswordValid(false);
                    result.addMessage(r.getString(R.string.validate_password_on_special_symbol));
                    result.addError(ValidationError.NEED_SPEC_SYMBOLS);
                }
            }
            if (model.isUsePasswordDifferentRegister()) {
                // The rule passes if either containsBothCases or containsBothCyrillicCases holds.
                if (!TextPatterns.containsBothCases(newPass) && !TextPatterns.containsBothCyrillicCases(newPass)) {
                    result.setNewPasswordValid(false);
                    result.addMessage(r.getString(R.string.validate_password_on_different_registers));
                    result.addError(ValidationError.NEED_DIFFERENT_REGISTERS);
                }
            }
            if (model.isUsePasswordDifferentLanguage()) {
                // Both containsCyrillic and containsLetter must hold, or NEED_DIFFERENT_LANGUAUGES
                // is added.
                if (!(TextPatterns.containsCyrillic(newPass) && TextPatterns.containsLetter(newPass))) {
                    result.setNewPasswordValid(false);
                    result.addMessage(r.getString(R.string.validate_password_on_different_language));
                    result.addError(ValidationError.NEED_DIFFERENT_LANGUAUGES);
                }
            }
            // Reject a password whose hash matches one of the previously used ones
            List<PasswordData> passwordDataList = model.getPasswordDataList();
            if (passwordDataList != null && passwordDataList.size() > 0) {
                for (PasswordData data : passwordDataList) {
                    EncodedParamSigner paramSigner = null;
                    String hashAlgorithm = data.getHashAlgorithm();
                    // Entries named ldap-sha use the LDAP-style signer. Any other algorithm name
                    // goes to the basic signer under that name.
                    if ("ldap-sha".equals(hashAlgorithm)) {
                        paramSigner = new LdapShaParamSigner();
                    } else {
                        paramSigner = new BasicParamSigner(hashAlgorithm);
                    }
                    String hashed = null;
                    try {
                        // Each history entry is hashed with its own salt and algorithm, so the new
                        // password is re-hashed once per entry.
                        hashed = paramSigner.computeEncoded(newPass, data.getSalt());
                    } catch (NoSuchAlgorithmException e) {
                        // If the algorithm is unavailable, hashed stays null, the comparison below
                        // fails, and the loop moves to the next entry.
                        Log.e("Error: %s", e.getMessage());
                        e.printStackTrace();
                    }
                    if (data.getHashedPassword().equals(hashed)) {
                        result.setNewPasswordValid(false);
                        result.addMessage("\u041d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c \u0443\u0436\u0435 \u0431\u044b\u043b \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d \u0440\u0430\u043d\u0435\u0435");
                        result.addError(ValidationError.PASSWORD_FROM_RECENTLY_HISTORY);
                        // One match is enough, so the loop stops and the message is added only
                        // once.
                        break;
                    }
                }
            }
            // Only runs when the model asks for the check. Each listed simple password is compared
            // exactly and case-sensitively.
            if (model.isNeedSimplePassCheck() && model.getSimplePasswdList() != null
                    && model.getSimplePasswdList().size() > 0) {
                for (String passwd : model.getSimplePasswdList()) {
                    if (newPass.equals(passwd)) {
                        result.setNewPasswordValid(false);
                        result.addMessage("\u041d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u043f\u0440\u043e\u0441\u0442\u043e\u0439");
                        result.addError(ValidationError.TOO_SIMPLE);
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static ValidationResult validateOldAndNew(String old, String newValue, String repeat) {
        ValidationResult validationResult = new ValidationResult();
        return validateOldAndNewWithResult(old, newValue, repeat, validationResult);
    }

    private static ValidationResult validateOldAndNewWithResult(String old, String newValue, String repeat, ValidationResult result) {
        if (result == null) {
            result = new ValidationResult();
        }
        // An empty old password is flagged, but checks go on, so the new and repeat fields are
        // still judged.
        if (TextUtils.isEmpty(old)) {
            result.setOldPasswordValid(false);
            result.addMessage("\u041d\u0435 \u0432\u0432\u0435\u0434\u0435\u043d \u0441\u0442\u0430\u0440\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c");
            result.addError(ValidationError.EMPTY_OLD_PASSWORD);
        }
        result = validateNewPassword(newValue, result);
        // Equal old and new passwords mark only the new field invalid.
        if (old.equals(newValue)) {
            result.setNewPasswordValid(false);
            result.addMessage("\u041d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c \u0441\u043e\u0432\u043f\u0430\u0434\u0430\u0435\u0442 \u0441\u043e \u0441\u0442\u0430\u0440\u044b\u043c");
            result.addError(ValidationError.OLD_AND_NEW_PASSWORDS_MATCH);
        }

        result = validateRepeatPassword(newValue, repeat, result);
        return result;
    }

    private static ValidationResult validateNewPassword(String newValue, ValidationResult result) {
        if (result == null) {
            result = new ValidationResult();
        }
        if (TextUtils.isEmpty(newValue)) {
            result.setNewPasswordValid(false);
            result.addMessage("\u041d\u0435 \u0432\u0432\u0435\u0434\u0435\u043d \u043d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c");
            result.addError(ValidationError.EMPTY_NEW_PASSWORD);
        }
        return result;
    }

    private static ValidationResult validateRepeatPassword(String newValue, String repeat, ValidationResult result) {
        if (result == null) {
            result = new ValidationResult();
        }
        // A mismatch counts only when the new password is non-empty, since validateNewPassword
        // already reported the empty case. It marks both the new and the repeat fields invalid.
        if (!newValue.equals(repeat)) {
            if (!TextUtils.isEmpty(newValue)) {
                result.setNewPasswordValid(false);
                result.setRepeatValid(false);
                result.addMessage("\u041d\u043e\u0432\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c \u0438 \u0435\u0433\u043e \u043f\u043e\u0432\u0442\u043e\u0440 \u043d\u0435 \u0441\u043e\u0432\u043f\u0430\u0434\u0430\u044e\u0442");
                result.addError(ValidationError.NEW_PASSWORD_AND_REPEAT_MISMATCH);
            }
        }
        return result;
    }

    private static ValidationResult validateLogin(String login, ValidationResult result) {
        Resources r = MyApplication.getInstance().getResources();
        if (result == null) {
            result = new ValidationResult();
        }
        // The login checks are independent, so an empty login also fails the length rule and can
        // collect several messages.
        if (TextUtils.isEmpty(login)) {
            result.setLoginValid(false);
            result.addMessage("\u041d\u0435 \u0432\u0432\u0435\u0434\u0435\u043d \u043b\u043e\u0433\u0438\u043d");
            result.addError(ValidationError.EMPTY_LOGIN);
        }
        // The minimum is fixed at 5 characters. For example, a 4-char login adds MIN_LENGTH with a
        // message built from 5.
        if (login.length() < 5) {
            result.setLoginValid(false);
            result.addMessage(r.getString(R.string.validate_login_on_minimal_size, 5));
            result.addError(ValidationError.MIN_LENGTH);
        }
        if (TextPatterns.containsCyrillic(login)) {
            result.setLoginValid(false);
            result.addMessage(r.getString(R.string.validate_login_on_cyrillic));
            result.addError(ValidationError.NEED_ONLY_LATIN_SYMBOL);
        }
        // A login needs both letter cases per containsBothCases and a digit per containsDigit.
        if (!TextPatterns.containsBothCases(login)) {
            result.setLoginValid(false);
            result.addMessage(r.getString(R.string.validate_login_on_different_registers));
            result.addError(ValidationError.NEED_DIFFERENT_REGISTERS);
        }
        if (!TextPatterns.containsDigit(login)) {
            result.setLoginValid(false);
            result.addMessage(r.getString(R.string.validate_login_on_digital_contains));
            result.addError(ValidationError.NEED_DIGIT_SYMBOLS);
        }
        return result;
    }

    public static void showErrors(Context context, ValidationResult result,
                                  FormInputControl eLogin, FormInputControl eOldPwd, FormInputControl eNewPwd,
                                  FormInputControl eRepeat) {
        // Null controls are skipped, so a caller can pass null for fields its form lacks.
        if (eLogin != null) {
            if (!result.isLoginValid()) {
                eLogin.showError();
            }
        }
        if (eOldPwd != null) {
            if (!result.isOldPasswordValid()) {
                eOldPwd.showError();
            }
        }
        if (eNewPwd != null) {
            if (!result.isNewPasswordValid()) {
                eNewPwd.showError();
            }
        }
        if (eRepeat != null) {
            if (!result.isRepeatValid()) {
                eRepeat.showError();
            }
        }
        // The dialog is built and shown on every call, with an empty title, all the gathered
        // messages and a close button with no listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("").setMessage(result.getMessages()).setIcon(R.drawable.dialog_icon_error)
                .setPositiveButton(context.getString(R.string.form_action_close), null);
        Dialog dlg = builder.create();
        dlg.show();
    }


    /**
     * Outcome of a validation run. The four field flags start true and are only ever set false by
     * the validator. Errors and messages grow in the order the checks run.
     */
    public static class ValidationResult {

        private boolean loginValid = true;
        private boolean oldPasswordValid = true;
        private boolean newPasswordValid = true;
        private boolean repeatValid = true;

        private List<ValidationError> errors = new ArrayList<>();
        private StringBuilder messages = new StringBuilder();

        public void addError(ValidationError error) {
            errors.add(error);
        }

        public void addMessage(String message) {
            // For example, messages A and B give "A." then a newline then "B.".
            if (messages.length() > 0) {
                messages.append("\n");
            }
            messages.append(message).append(".");
        }

        public String getMessages() {
            return messages.toString();
        }

        public boolean isLoginValid() {
            return loginValid;
        }

        public boolean isOldPasswordValid() {
            return oldPasswordValid;
        }

        public boolean isNewPasswordValid() {
            return newPasswordValid;
        }

        public boolean isRepeatValid() {
            return repeatValid;
        }

        public boolean isValid() {
            // True only when all four field flags are still true. The error list is not consulted.
            return loginValid && oldPasswordValid && newPasswordValid && repeatValid;
        }

        public void setLoginValid(boolean loginValid) {
            this.loginValid = loginValid;
        }

        public void setOldPasswordValid(boolean oldPasswordValid) {
            this.oldPasswordValid = oldPasswordValid;
        }

        public void setNewPasswordValid(boolean newPasswordValid) {
            this.newPasswordValid = newPasswordValid;
        }

        public void setRepeatValid(boolean repeatValid) {
            this.repeatValid = repeatValid;
        }
    }

    /**
     * Error codes added to a ValidationResult. NEED_DIGIT_SYMBOLS and NEED_DIFFERENT_REGISTERS are
     * used by both the login and the password checks.
     */
    public static enum ValidationError {
        EMPTY_LOGIN,
        EMPTY_OLD_PASSWORD,
        EMPTY_NEW_PASSWORD,
        OLD_AND_NEW_PASSWORDS_MATCH,
        NEW_PASSWORD_AND_REPEAT_MISMATCH,
        TOO_SHORT,
        NOT_ALLOWED_SYMBOLS,
        NEED_DIGIT_SYMBOLS,
        NEED_SPEC_SYMBOLS,
        NEED_DIFFERENT_REGISTERS,
        NEED_DIFFERENT_LANGUAUGES,
        PASSWORD_FROM_RECENTLY_HISTORY,
        NEED_ONLY_LATIN_SYMBOL,
        MIN_LENGTH,
        TOO_SIMPLE
    }
}
