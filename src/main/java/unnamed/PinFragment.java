/*
 * Drives PIN setup as a chain of asynchronous steps: refresh loads the bank's parameters, the
 * entry step reports back through the listener methods, register hashes the PIN and sends it, and
 * the server's answer either finishes at once or opens a code confirmation whose result reaches
 * onConfirmed. The fields hold what later steps need: parameters, confirmationInfo and the
 * accepted pin. Every step lives in the parent fragment manager with this fragment as target, and
 * each failure either shows an error and allows another try or hands control back to the login
 * screen through finishLogin.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;
import com.renteto.isimplemobile.model.pin.PinParameters;

/**
 * Sets up a PIN after the login (PinRegistrationFragment2.showPin): loads the bank's PIN
 * parameters for this device (PinLoadTask), has the PIN entered and retyped
 * (PinRegistrationFragment), registers its salted hash and confirms the registration with the code
 * the server sends (PinConfirmationFragment) where it asks for one. The login screen, its target,
 * then finishes the login.
 */
public class PinFragment extends Fragment implements PinRegistrationListener, SessionListener {
    /**
     * Tag of the PIN entry step, used both to add it and to find it again in entryScreen.
     */
    private static final String ENTRY_TAG = "PinRegistrationFragment";

    /**
     * Taken when the fragment is constructed, so the application singleton must already exist.
     */
    private final MyApplication app = MyApplication.getInstance();
    /**
     * Set once loaded and never cleared; refresh uses it to skip reloading, and every later step
     * reads length, allowed symbols, hash algorithm and salt from it.
     */
    private PinParameters parameters;
    /**
     * The registration's answer; its type and sysuser are needed again when the code is confirmed.
     */
    private ConfirmationInfo confirmationInfo;
    /**
     * The PIN that passed the retype check; kept because a resend registers it again and success
     * stores it.
     */
    private String pin;
    private PinLoadTask loadTask;
    /**
     * Shared by the registration and the confirmation request; each result handler sets it back to
     * null.
     */
    private AsyncLoadTask<String, Void, ?> task;

    /**
     * Builds the fragment with the action stored under EXTRA_ACTION in its arguments.
     */
    public static Fragment newInstance(int action) {
        Fragment fragment = new PinFragment();
        fragment.setArguments(new BundleBuilder().putInt("EXTRA_ACTION", action).build());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called each time the view is created; refresh itself returns early when parameters are
        // present or loading.
        refresh();
    }

    @Override
    public void onDestroy() {
        // Either request still running is cancelled when the fragment is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Loads the PIN parameters unless they are loaded or loading.
     */
    public void refresh() {
        // Guards against a second load when the view is recreated, or when refresh is called again
        // while a load is running.
        if (parameters != null || loadTask != null) {
            return;
        }
        loadTask = new PinLoadTask(app.createRequest(), new ActivityHost(getActivity(), false), this::onParametersLoaded);
        // The load is keyed by the saved login and this device's id.
        loadTask.execute(new PinLoadTask.PinInput(app.getPreferences().getLogin(), app.getDeviceId2()));
    }

    private void onParametersLoaded(TaskResult<PinLoadTask.PinResult> result) {
        // Cleared first, so a later refresh is not blocked by a finished load.
        loadTask = null;
        if (!result.isSuccess()) {
            // Without parameters no PIN can be set up; the login ends with the password alone.
            showError(result.getMessage());
            loginScreen().finishLogin();
            return;
        }
        parameters = result.getResult().getParameters();
        // The entry step is sized by the bank's PIN length and gets this fragment as its target,
        // through which it can reach this listener.
        Fragment entry = PinRegistrationFragment.newInstance(parameters.getLength());
        entry.setTargetFragment(this, 0);
        show(entry, ENTRY_TAG);
    }

    private PinRegistrationCallbacks entryScreen() {
        // Looked up by tag in the same manager that show uses; the result can be null, which
        // onRegistered checks.
        return (PinRegistrationCallbacks) getParentFragmentManager().findFragmentByTag(ENTRY_TAG);
    }

    /**
     * Shows a step in this screen; it joins this screen's fragment manager, as its target fragment
     * must, and its back stack, which the login screen pops when it finishes.
     */
    private void show(Fragment step, String tag) {
        // Replacing keeps one step in the container at a time; a step added with a null tag cannot
        // be found again by tag.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_pin_container, step, tag)
                .addToBackStack(tag)
                .commit();
    }

    private BaseLoginFragment loginScreen() {
        // The login screen must have set itself as this fragment's target; the cast fails
        // otherwise.
        return (BaseLoginFragment) getTargetFragment();
    }

    /**
     * A PIN of the bank's length made of its allowed symbols moves on to the retype step.
     */
    @Override
    public void onPinEntered(String pin) {
        // The loop runs only while every character so far is allowed; a null or empty allowed set
        // lets any character through, so only the length counts. Example: length 4 with digits
        // allowed: 1234 passes, 12a4 stops at a.
        boolean valid = pin.length() == parameters.getLength();
        String allowed = parameters.getAllowedSymbols();
        for (int i = 0; valid && allowed != null && !allowed.isEmpty() && i < pin.length(); i++) {
            valid = allowed.indexOf(pin.charAt(i)) >= 0;
        }
        if (valid) {
            entryScreen().onPinStepRequested();
        } else {
            // The message is filled with the required length, and the entry fields are emptied for
            // a new try.
            showError(getString(R.string.form_pin_registration_fragment_message, parameters.getLength()));
            entryScreen().resetPinFields();
        }
    }

    @Override
    public void onPinConfirmed(String pin, String retype) {
        // Mismatch: the entry starts over and nothing is sent.
        if (!pin.equals(retype)) {
            showError(getString(R.string.form_pin_registration_fragment_not_equals_error));
            entryScreen().resetPinFields();
            return;
        }
        this.pin = pin;
        register();
    }

    /**
     * This login is not asked again (PinRegistrationFragment2.isPinRegistrationDisabled) and ends with the password alone.
     */
    @Override
    public void onPinDeclined() {
        // Stored per login, as the string false, under USE_PIN_REGISTRATION_USER followed by the
        // login.
        app.getPreferences().putString("USE_PIN_REGISTRATION_USER" + app.getPreferences().getLogin(), "false");
        loginScreen().finishLogin();
    }

    private void register() {
        String saltedPin;
        try {
            // The PIN is hashed with the bank's algorithm and salt, and only this encoded value
            // goes into the registration request. An unknown algorithm or a hashing failure shows
            // its message and stops here, with the entry fields left as they are.
            saltedPin = PasswordHasherFactory.forAlgorithm(parameters.getHashAlgorithm()).computeEncoded(pin, parameters.getSalt());
        } catch (Exception e) {
            showError(e.getMessage());
            return;
        }
        task = new RegisterPinTask(app.createRequest(), new ActivityHost(getActivity(), false), this::onRegistered);
        // RegisterPinTask reads login, device id, salted PIN and device model as params 0 to 3, so
        // this order matters.
        task.execute(app.getPreferences().getLogin(), app.getDeviceId2(), saltedPin, app.getDeviceModel());
    }

    private void onRegistered(TaskResult<ConfirmationInfo> result) {
        task = null;
        if (!result.isSuccess()) {
            showError(result.getMessage());
            // The entry step may not be found any more, so it is checked before it is reset.
            if (entryScreen() != null) {
                entryScreen().resetPinFields();
            }
            return;
        }
        confirmationInfo = result.getResult();
        // No type, or NONE, means the server needs no code: the PIN counts as registered at once,
        // for the sysuser it returned.
        if (confirmationInfo.getType() == null || confirmationInfo.getType() == ConfirmationType.NONE) {
            onPinRegistered(confirmationInfo.getSysuser());
            return;
        }
        // The prompt combines the server's text with the attempts left; the resend variant is
        // chosen, whose resend comes back here as onStatus.
        Fragment confirmation = PinConfirmationFragment.newInstanceWithResend(getString(R.string.confirmation_attempt,
                confirmationInfo.getText(), confirmationInfo.getLeftAttempts()), true);
        confirmation.setTargetFragment(this, 0);
        // Each registration answer that needs a code adds another confirmation step to the back
        // stack.
        show(confirmation, null);
    }

    /**
     * The code typed on the confirmation screen.
     */
    @Override
    public void onEvent(String code, int requestCode) {
        // The confirmation type sent is the one the registration returned, so confirmationInfo
        // must be set; params are login, device id, type name and code.
        task = new ConfirmPinTask(app.createRequest(), new ActivityHost(getActivity(), false), this::onConfirmed);
        task.execute(app.getPreferences().getLogin(), app.getDeviceId2(), confirmationInfo.getType().name(), code);
    }

    /**
     * The confirmation screen's resend: the PIN is registered again, which sends a new code.
     */
    @Override
    public void onStatus(int requestCode) {
        // Registering again with the stored PIN recomputes the hash and replaces confirmationInfo
        // with the new answer.
        register();
    }

    private void onConfirmed(TaskResult<ConfirmationResult> result) {
        task = null;
        // A request error keeps the confirmation step open for another try.
        if (!result.isSuccess()) {
            showError(result.getMessage());
        } else if (result.getResult().isSuccess()) {
            // The confirmation's own sysuser is used when present; the registration's is the
            // fallback.
            onPinRegistered(result.getResult().getSysuser() != null ? result.getResult().getSysuser() : confirmationInfo.getSysuser());
        } else if (result.getResult().getLeftAttempts() > 0) {
            // Wrong code with attempts left: with 2 left, the server's message is followed by the
            // Russian text for attempts left and the number 2.
            showError(result.getResult().getMessage() + ". Осталось попыток: " + result.getResult().getLeftAttempts());
        } else {
            // No attempts left: the PIN is not set up and the login ends with the password alone.
            showError(result.getResult().getMessage());
            loginScreen().finishLogin();
        }
    }

    /**
     * From now on requests sign with the PIN, for the client id the server named.
     */
    private void onPinRegistered(String userId) {
        // User id, PIN length and the PIN are all stored before the login screen is told the PIN
        // is set up.
        app.getPreferences().setUserId(userId);
        app.getPreferences().setPinLength(parameters.getLength());
        app.setPin(pin);
        loginScreen().onPinConfirmed();
    }

    private void showError(String message) {
        // Shown in the parent manager, the one that also holds the steps.
        ErrorDialogFactory.create(message).show(getParentFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    /**
     * Registers the salted PIN of this device: login, device id, salted PIN, device name.
     */
    static class RegisterPinTask extends AsyncLoadTask<String, Void, ConfirmationInfo> {
        RegisterPinTask(BankApi api, ProgressView view, OnCompleteListener<ConfirmationInfo> listener) {
            super(api, view, listener);
        }

        @Override
        protected TaskResult<ConfirmationInfo> loadInBackground(String... params) {
            // params must hold four values in register's order; fewer throws
            // ArrayIndexOutOfBoundsException.
            return new TaskResult<>(bankApi.registerPin(params[0], params[1], params[2], params[3]));
        }
    }

    /**
     * Confirms the registration: login, device id, confirmation type, code.
     */
    static class ConfirmPinTask extends AsyncLoadTask<String, Void, ConfirmationResult> {
        ConfirmPinTask(BankApi api, ProgressView view, OnCompleteListener<ConfirmationResult> listener) {
            super(api, view, listener);
        }

        @Override
        protected TaskResult<ConfirmationResult> loadInBackground(String... params) {
            // The fifth argument is always passed as null here.
            return new TaskResult<>(bankApi.confirmPin(params[0], params[1], params[2], params[3], null));
        }
    }
}
