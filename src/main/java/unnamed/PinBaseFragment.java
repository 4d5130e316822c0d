package unnamed;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

/**
 * Login by PIN, laid over the main screen like the login form: the PIN (length from the
 * EXTRA_PIN_LENGTH argument) is sent as soon as it is complete; on success the session starts,
 * otherwise the field is cleared. The "by login" link swaps this screen for the login form.
 */
public class PinBaseFragment extends DialogFragment {
    protected int pinLength;
    protected EditText pinView;
    private LoginController.LoginTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinLength = getArguments().getInt("EXTRA_PIN_LENGTH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_authorization, container, false);
        pinView = view.findViewById(R.id.fragment_pin_authorization_pin_view);
        pinView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == pinLength) {
                    login(s.toString());
                }
            }
        });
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
        String storedPin = FingerprintManagerHelper.loadPin();
        if (FingerprintAuthHelper.getInputByFingerprint() == SettingsFragment.FingerprintState.ENABLED.ordinal()
                && storedPin != null && task == null
                && FingerprintAuthHelper.isAuthState(FingerprintManagerHelper.AuthState.READY, getActivity())) {
            FingerprintManagerHelper.authenticate(getActivity(), new SettingsFragment.FingerprintAuthCallback(getActivity()) {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (isAdded() && task == null) {
                        login(storedPin);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    private void login(final String pin) {
        task = new LoginController.LoginTask(MyApplication.getInstance().createRequestWithPin(pin),
                new ActivityHost(getActivity(), false), result -> onLoginResult(pin, result));
        task.execute();
    }

    private void onLoginResult(String pin, TaskResult<SettingsResponse.Data> result) {
        task = null;
        if (!result.isSuccess()) {
            pinView.setText(null);
            ErrorDialogFactory.create(result.getMessage()).show(getChildFragmentManager(), DialogTags.ERROR_DIALOG);
            return;
        }
        MyApplication app = MyApplication.getInstance();
        app.setPin(pin);
        app.setAuthorized(true);
        app.applyServices(result.getResult());
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent("com.renteto.isimplemobile.launch_main_fragment"));
    }

    /**
     * Puts the login form in this screen's place, under the same tag.
     */
    private void showLoginForm() {
        getFragmentManager().beginTransaction()
                .replace(R.id.main_activity_root, ((MainActivity) getActivity()).getFragmentFactory().createLoginFragment(), getTag())
                .commit();
    }
}
