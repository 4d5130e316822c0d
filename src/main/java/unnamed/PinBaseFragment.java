/*
 * Handles PIN login in a dialog fragment: the keypad or a fingerprint scan feeds login, which runs
 * one LoginTask held in task. Its result either clears the pins and shows the error, or stores the
 * PIN, marks the app authorized, applies the returned services, removes this fragment and
 * broadcasts the launch of the main screen. The task field is shared state: onResume and the scan
 * callback start a login only while it is null, and onDestroy cancels it.
 */
package unnamed;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.KeyboardControl;

/**
 * Login by PIN, laid over the main screen like the login form: the PIN (length from the
 * EXTRA_PIN_LENGTH argument), typed on the keypad, is sent as soon as it is complete; on success
 * the session starts, otherwise the pins are cleared. The "by login" link swaps this screen for
 * the login form.
 */
public class PinBaseFragment extends DialogFragment {
    /**
     * Number of digits the keypad accepts, read from the arguments in onCreate before the view is
     * built.
     */
    protected int pinLength;
    protected KeyboardControl pinView;
    /**
     * The login in flight, or null; it is set by login and cleared first thing in onLoginResult.
     */
    private LoginController.LoginTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set; a missing key reads as 0.
        pinLength = getArguments().getInt("EXTRA_PIN_LENGTH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_authorization, container, false);
        pinView = view.findViewById(R.id.fragment_pin_authorization_pin_view);
        pinView.setPinLength(pinLength);
        pinView.setOnSubmitListener(() -> login(pinView.getValue()));
        view.findViewById(R.id.fragment_pin_authorization_by_login_view).setOnClickListener(v -> showLoginForm());
        return view;
    }

    /**
     * Where fingerprint login is switched on in the settings, a scan logs in with the PIN kept for
     * it; the PIN can still be typed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Read before the checks and captured by the callback, so a later scan logs in with the
        // PIN stored at resume time.
        String storedPin = FingerprintManagerHelper.loadPin();
        // All four must hold: fingerprint switched on in the settings, a stored PIN, no login
        // running, and the sensor ready; otherwise only typing works.
        if (FingerprintAuthHelper.getInputByFingerprint() == SettingsFragment.FingerprintState.ENABLED.ordinal()
                && storedPin != null && task == null
                && FingerprintAuthHelper.isAuthState(FingerprintManagerHelper.AuthState.READY, getActivity())) {
            FingerprintManagerHelper.authenticate(getActivity(), new SettingsFragment.FingerprintAuthCallback(getActivity()) {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // The scan may finish after the fragment has left its activity or after a
                    // typed PIN has already started a login; both cases are ignored.
                    if (isAdded() && task == null) {
                        login(storedPin);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // A login still running when the fragment is destroyed is cancelled.
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    private void login(final String pin) {
        // The PIN is captured in the result callback so that a success can store exactly the PIN
        // that worked.
        task = new LoginController.LoginTask(MyApplication.getInstance().createRequestWithPin(pin),
                new ActivityHost(getActivity(), false), result -> onLoginResult(pin, result));
        task.execute();
    }

    private void onLoginResult(String pin, TaskResult<SettingsResponse.Data> result) {
        // Cleared before either branch, so the next attempt, typed or scanned, is allowed.
        task = null;
        if (!result.isSuccess()) {
            // Failure: the keypad is emptied for a new try and the server's message is shown as a
            // child dialog.
            pinView.clearPins();
            ErrorDialogFactory.create(result.getMessage()).show(getChildFragmentManager(), DialogTags.ERROR_DIALOG);
            return;
        }
        // Success: the app keeps the PIN, is marked authorized, then applies the services from the
        // returned settings data.
        MyApplication app = MyApplication.getInstance();
        app.setPin(pin);
        app.setAuthorized(true);
        app.applyServices(result.getResult());
        // No fragment manager once the fragment is detached; then there is nothing to remove it
        // from. Allowing state loss lets the removal go through even if the result arrives after
        // the activity saved its state.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // The main screen is launched by whoever listens for this local broadcast, not by this
        // fragment.
        LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent("com.renteto.isimplemobile.launch_main_fragment"));
    }

    /**
     * Puts the login form in this screen's place, under the same tag.
     */
    private void showLoginForm() {
        // The cast requires MainActivity as host; a plain commit, unlike the removal after login,
        // throws if the state has already been saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.main_activity_root, ((MainActivity) getActivity()).getFragmentFactory().createLoginFragment(), getTag())
                .commit();
    }
}
