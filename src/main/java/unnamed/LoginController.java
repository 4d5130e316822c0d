/*
 * Runs a login from a fragment. login checks only that both fields are filled, showing errors
 * through PasswordValidator otherwise, then cancels any earlier attempt and starts LoginTask with
 * a request carrying the credentials. onLoginResult either shows the error, and for code 10001
 * stores the credentials and opens the password change, or stores the credentials, ends PIN
 * registration, marks the user authorized, applies the loaded settings and finishes or opens PIN
 * registration. The task field holds at most one attempt and is cleared both on cancel and on a
 * result.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ChatProperties;
import com.renteto.isimplemobile.model.SystemProperties;
import com.renteto.isimplemobile.model.SystemServices;

/**
 * Signs in with login and password: checks the form with PasswordValidator, makes the first
 * secured request with these credentials and, on success, starts the session.
 */
public class LoginController {
    private final BaseLoginFragment fragment;
    private LoginTask task;

    public LoginController(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Whether the login ends without setting up a PIN.
     */
    protected boolean isPinRegistrationDisabled() {
        // Always true here, so finishLogin runs; a subclass returning false sends the user to PIN
        // registration instead.
        return true;
    }

    public void login(final String login, final String password) {
        // An existing login is only checked for being filled in; validateAll's rules are for a new login.
        PasswordValidator.ValidationResult validation = new PasswordValidator.ValidationResult();
        if (TextUtils.isEmpty(login)) {
            validation.setLoginValid(false);
            validation.addMessage("Не введен логин");
        }
        if (TextUtils.isEmpty(password)) {
            // An empty password is recorded on the new-password flag of the result.
            validation.setNewPasswordValid(false);
            validation.addMessage("Не введен пароль");
        }
        if (!validation.isValid()) {
            PasswordValidator.showErrors(fragment.getActivity(), validation, null, null, null, null);
            return;
        }
        // A running attempt is cancelled first, so the field never holds two tasks.
        cancel();
        task = new LoginTask(MyApplication.getInstance().createRequestWithCredentials(login, password),
                new ActivityHost(fragment.getActivity(), false), result -> onLoginResult(login, password, result));
        task.execute();
    }

    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    private void onLoginResult(String login, String password, TaskResult<SettingsResponse.Data> result) {
        // Cleared first so a later cancel does not act on a finished task.
        task = null;
        if (!result.isSuccess()) {
            fragment.showError(result.getMessage());
            if (result.getErrorCode() == 10001) {
                // An expired password is changed first; only the change requests accept it.
                MyApplication.getInstance().getPreferences().setLogin(login);
                MyApplication.getInstance().setPassword(password);
                fragment.showChildFragment(ChangePasswordView.newInstance(), "ChangePasswordFragment");
            }
            return;
        }
        MyApplication app = MyApplication.getInstance();
        app.getPreferences().setLogin(login);
        app.setPassword(password);
        // The session runs on this password: a PIN registered before is ended, as the settings' reset ends it.
        app.getPreferences().setPinRegistered(false);
        app.getPreferences().setLoginFlag(true);
        app.setAuthorized(true);
        // The settings may hold nulls, because LoginTask leaves out any part whose request failed.
        app.applyServices(result.getResult());
        if (isPinRegistrationDisabled()) {
            fragment.finishLogin();
        } else {
            fragment.showPin(BaseLoginFragment.PIN_REGISTRATION);
        }
    }

    /**
     * The ping decides whether the credentials are accepted; the settings that follow are each
     * left out when their request fails. The PIN login (PinBaseFragment) runs it too.
     */
    static class LoginTask extends AsyncLoadTask<Void, Void, SettingsResponse.Data> {

        LoginTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SettingsResponse.Data> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<SettingsResponse.Data> loadInBackground(Void... params) {
            // Not caught, unlike the three settings requests below, so any exception from the ping
            // leaves this method.
            bankApi.pingUser();
            SystemProperties properties = null;
            ChatProperties chat = null;
            SystemServices services = null;
            // Each request has its own try, so one failing still lets the others run and only its
            // own part stays null.
            try {
                properties = bankApi.getSystemProperties();
            } catch (ServerException e) {
                LOG.e("Error: %s", e.getMessage());
            }
            try {
                chat = bankApi.getChatProperties();
            } catch (ServerException e) {
                LOG.e("Error: %s", e.getMessage());
            }
            try {
                services = bankApi.getSystemServices();
            } catch (ServerException e) {
                LOG.e("Error: %s", e.getMessage());
            }
            return new TaskResult<>(new SettingsResponse.Data(properties, chat, services));
        }
    }
}
