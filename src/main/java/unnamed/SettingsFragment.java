/*
 * Settings screen in which switches for blocked products, local time, push notifications and
 * fingerprint login write to the app preferences, and entries clear the PIN, show a
 * blocking-reason dialog or open password change. Toggling push starts RegistrationIntentService
 * and disables the switch until one of four registration broadcasts, received only between
 * onResume and onPause, re-enables it and reloads the push device. One async task loads the device
 * that receives pushes and shows its name; the other runs with a password from the dialog listener
 * and, on success, drops authorization and shows login. Turning fingerprint on shows a confirm
 * dialog and starts a scan: success stores the PIN, while cancel, lockout or a failed start
 * unchecks the switch, whose listener then clears the stored state.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.iid.FirebaseInstanceId;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.gcm.RegistrationIntentService;
import com.renteto.isimplemobile.model.pushnotify.DeviceForPush;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends BaseFragment2 implements DialogListener, PushDeviceDialogFactory.Listener, YesNoDialog.Listener {

    /**
     * Java runs field initializers in order, so preferences is read from application only because
     * application is declared first.
     */
    protected final MyApplication application = MyApplication.getInstance();
    protected final SettingsStore2 preferences = application.getPreferences();
    private SwitchCompat fingerprintSwitch;
    /**
     * Kept so the scan callbacks and the cancel handler can dismiss the confirm dialog; it stays
     * null until fingerprint is first switched on.
     */
    private AlertDialog fingerprintDialog;
    private BroadcastReceiver settingsReceiver;
    private IntentFilter settingsFilter;
    private SwitchCompat pushSwitch;
    /**
     * Both task fields are kept so onDestroy can cancel them: deviceTask is set in fetchPushDevice
     * and pushDeviceTask in loadPushDevice.
     */
    private PushDeviceTask deviceTask;
    private PushDeviceLoadTask pushDeviceTask;
    private ProgressBar progressBar;
    private TextView pushDeviceText;

    @Override
    protected void onMainFragmentLaunch() {
        SwitchCompat fingerInput = getView().findViewById(R.id.settings_fingerprint_view);
        if (fingerInput != null) {
            if (!FingerprintAuthHelper.isAuthState(FingerprintManagerHelper.AuthState.READY, getActivity())) {
                fingerInput.setVisibility(View.GONE);
            } else {
                fingerInput.setVisibility(View.VISIBLE);
                // Checked only when the stored number equals ENABLED's ordinal, 1; a stored 0 or
                // any other value shows the switch off.
                fingerInput.setChecked(FingerprintAuthHelper.getInputByFingerprint() == FingerprintState.ENABLED.ordinal());
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_settings);
    }

    @Override
    public void onPositiveButton(int id) {
        FingerprintAuthHelper.clearPin();
        application.clearLoginFlag();
        application.logout2();
        application.getPreferences().setPinRegistered(false);
        ((LocationSource) getActivity()).connect();
    }

    @Override
    public void onNegativeButton(int id) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any of the four registration outcomes re-enables the push switch that
        // onPushNotificationsChanged disabled, and refreshes the device name.
        settingsReceiver = (new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SettingsFragment.this.pushSwitch.setEnabled(true);
                SettingsFragment.this.loadPushDevice();
            }
        });

        settingsFilter = new IntentFilter();
        settingsFilter.addAction(RegistrationIntentService.registerSuccessAction);
        settingsFilter.addAction(RegistrationIntentService.registerFailAction);
        settingsFilter.addAction(RegistrationIntentService.unregisterSuccessAction);
        settingsFilter.addAction(RegistrationIntentService.unregisterFailAction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_fragment, container, false);

        View blockingReason = view.findViewById(R.id.settings_block_view);
        // The blocking entry is made visible and clickable only when card settings enable
        // blocking; otherwise its visibility is left as the layout sets it.
        if (application.getCardSettings().isBlockingEnabled()) {
            blockingReason.setVisibility(View.VISIBLE);
            blockingReason.setOnClickListener(SettingsFragment.this::showBlockingReasonDialog);
        }

        View clearPin = view.findViewById(R.id.settings_clear_pin_view);
        clearPin.setOnClickListener(SettingsFragment.this::showClearPinDialog);

        View changePass = view.findViewById(R.id.settings_change_password_view);
        changePass.setOnClickListener(SettingsFragment.this::openChangePassword);

        SwitchCompat getBlockedProducts = view.findViewById(R.id.settings_get_blocked_products_view);
        // Each switch gets its stored state before its listener is attached, so setting the
        // initial value posts no event and starts no service.
        getBlockedProducts.setChecked(application.getPreferences().isShowBlocked());
        getBlockedProducts.setOnCheckedChangeListener(this::onGetBlockedProductsChanged);

        SwitchCompat localTime = view.findViewById(R.id.settings_local_time_view);
        localTime.setChecked(application.getPreferences().isLocalTimeEnabled());
        localTime.setOnCheckedChangeListener(this::onLocalTimeChanged);

        pushSwitch = view.findViewById(R.id.settings_push_notifications_view);
        LinearLayout devContainer = view.findViewById(R.id.settings_push_notifications_device_container);
        progressBar = view.findViewById(R.id.settings_push_notifications_device_progress);
        progressBar.setVisibility(View.GONE);
        pushSwitch.setVisibility(View.VISIBLE);
        pushDeviceText = view.findViewById(R.id.settings_push_notifications_device);
        devContainer.setVisibility(View.VISIBLE);
        // Until the load finishes, the device line shows the template filled with an empty name.
        pushDeviceText.setText(getString(R.string.active_push_device, ""));
        // progressBar and pushDeviceText must already be found above, because loadPushDevice uses
        // both at once.
        loadPushDevice();
        // Shown on only when push is both enabled and registered; for example, enabled but
        // unregistered shows it off.
        pushSwitch.setChecked(application.getPreferences().isPushEnabled() && application.getPreferences().isPushRegistered());
        pushSwitch.setOnCheckedChangeListener(this::onPushNotificationsChanged);

        fingerprintSwitch = view.findViewById(R.id.settings_fingerprint_view);
        // The listener is attached only when fingerprint is READY, so a hidden switch never
        // reacts.
        if (!FingerprintAuthHelper.isAuthState(FingerprintManagerHelper.AuthState.READY, getActivity())) {
            fingerprintSwitch.setVisibility(View.GONE);
        } else {
            fingerprintSwitch.setVisibility(View.VISIBLE);
            fingerprintSwitch.setChecked(FingerprintAuthHelper.getInputByFingerprint() == FingerprintState.ENABLED.ordinal());
            fingerprintSwitch.setOnCheckedChangeListener(this::onFingerprintToggled);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels whichever tasks were started, so neither keeps working after the fragment is
        // destroyed.
        if (deviceTask != null) {
            deviceTask.cancel(true);
        }

        if (pushDeviceTask != null) {
            pushDeviceTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so registration broadcasts reach this fragment
        // only while it is resumed.
        broadcaster.unregisterReceiver(settingsReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        broadcaster.registerReceiver(settingsReceiver, settingsFilter);
    }

    private void openChangePassword(View view) {
        // The host activity must be a MainActivity, or this cast throws.
        FragmentNavigator.open(((MainActivity) getActivity()).getProfileRepository().createEmptyFragment(), "ChangePasswordFragment");
    }

    protected String getCloseButtonText() {
        return getString(R.string.form_action_close);
    }

    private void showClearPinDialog(View view) {
        YesNoDialog dialog = YesNoDialog.newInstance(
                getString(R.string.form_clear_pin_title),
                getString(R.string.form_clear_pin_message),
                getString(R.string.form_clear_pin_yes),
                getCloseButtonText()
        );
        // Targets this fragment so the dialog can report the user's answer back here.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "YesNoDialog");
    }

    private void showErrorDialog(String errorMessage) {
        BlockingReasonDialogFactory.createWithMessage(errorMessage).show(getChildFragmentManager(), "");
    }

    private void showBlockingReasonDialog(View view) {
        // Targets this fragment, which implements PushDeviceDialogFactory.Listener and receives
        // the password through fetchPushDevice.
        DialogFragment dialog = PushDeviceDialogFactory.newInstance();
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "BlockingReasonDialog");
    }

    private void onFingerprintToggled(CompoundButton button, boolean enabled) {
        if (enabled) {
            // Because the dialog is not cancelable, back presses and outside taps leave it open;
            // it closes only through Cancel or the scan callbacks.
            fingerprintDialog = new AlertDialog.Builder(getContext(), R.style.Dialog).setCancelable(false).setTitle(R.string.fingerprint_dialog_confirm_title).setMessage(R.string.fingerprint_dialog_msg_confirm).setNegativeButton(R.string.cancel, (dialog, status) -> SettingsFragment.this.onFingerprintDialogCancel(dialog, status)).show();
            startFingerprintAuth();
        } else {
            // This branch also runs whenever the code itself unchecks the switch, since setChecked
            // calls the listener when the state changes.
            FingerprintAuthHelper.setInputByFingerprint(FingerprintState.DISABLED.ordinal());
            FingerprintAuthHelper.clearPin();
        }
    }

    private void onPushNotificationsChanged(CompoundButton button, boolean enabled) {
        String action;
        Intent intent = new Intent(SettingsFragment.this.getActivity(), RegistrationIntentService.class);
        if (enabled) {
            // The preference flag changes at once, while the registration result only arrives
            // later as a broadcast.
            preferences.setPushEnabled(true);
            action = RegistrationIntentService.registrationAction;
        } else {
            preferences.setPushEnabled(false);
            action = RegistrationIntentService.unregistrationAction;
        }
        intent.setAction(action);
        // The switch stays disabled until the receiver set up in onCreate gets a success or
        // failure broadcast.
        pushSwitch.setEnabled(false);
        getActivity().startService(intent);
    }

    private void onGetBlockedProductsChanged(CompoundButton button, boolean checked) {
        SettingsStore2 prefs = application.getPreferences();
        prefs.setShowBlocked(checked);
        // Only the blocked-products switch posts SettingsChangedEvent; changing local time just
        // stores the flag.
        EventBus.getDefault().post(new SettingsChangedEvent());
    }

    private void onLocalTimeChanged(CompoundButton button, boolean checked) {
        SettingsStore2 prefs = application.getPreferences();
        prefs.setLocalTimeEnabled(checked);
    }

    private void startFingerprintAuth() {
        // FingerprintManager needs API 23 (M), so on older versions no scan is started here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean authenticated = FingerprintManagerHelper.authenticate(getActivity(), new FingerprintAuthCallback(getActivity()) {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    super.onAuthenticationError(errMsgId, errString);

                    // Only lockout errors close the dialog and turn the switch off; other errors
                    // just show the toast from super.
                    if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                        if (SettingsFragment.this.fingerprintDialog != null) {
                            SettingsFragment.this.fingerprintDialog.dismiss();
                        }
                        // Unchecking calls onFingerprintToggled(false), which stores DISABLED and
                        // clears the PIN.
                        SettingsFragment.this.fingerprintSwitch.setChecked(false);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // A scan that finishes after the confirm dialog was cancelled changes nothing.
                    if (!fingerprintSwitch.isChecked()) {
                        return;
                    }
                    try {
                        FingerprintAuthHelper.setInputByFingerprint(FingerprintState.ENABLED.ordinal());
                        FingerprintManagerHelper.savePin(MyApplication.getInstance().getPin());
                        // The switch is already checked here, so this call changes nothing and the
                        // listener does not run.
                        fingerprintSwitch.setChecked(true);
                    } catch (Exception ignored) {
                        // If storing the state or the PIN throws, both are rolled back; the
                        // uncheck below then runs the disable branch as well.
                        FingerprintAuthHelper.setInputByFingerprint(FingerprintState.DISABLED.ordinal());
                        FingerprintAuthHelper.clearPin();
                        fingerprintSwitch.setChecked(false);
                    }
                    if (fingerprintDialog != null) {
                        fingerprintDialog.dismiss();
                    }
                }
            });
            // A false result from authenticate is handled like a failed scan: state and PIN are
            // cleared, the dialog is closed and the switch is turned off.
            if (!authenticated) {
                FingerprintAuthHelper.setInputByFingerprint(FingerprintState.DISABLED.ordinal());
                FingerprintAuthHelper.clearPin();
                if (fingerprintDialog != null) {
                    fingerprintDialog.dismiss();
                }
                fingerprintSwitch.setChecked(false);
            }
        }
    }

    private void onFingerprintDialogCancel(DialogInterface dialog, int status) {
        // Unchecking runs the disable branch of onFingerprintToggled, so Cancel leaves DISABLED
        // stored and no PIN saved.
        fingerprintSwitch.setChecked(false);
        dialog.dismiss();
    }

    private void loadPushDevice() {
        // A load still running is cancelled before the field is replaced, so onDestroy reaches every one.
        if (pushDeviceTask != null) {
            pushDeviceTask.cancel(true);
        }
        pushDeviceTask = new PushDeviceLoadTask(application.createRequest(), new PushDeviceService(), result -> handlePushDeviceResponse(result));
        if (pushDeviceText != null) {
            pushDeviceText.setText(getString(R.string.active_push_device, ""));
        }
        progressBar.setVisibility(View.VISIBLE);
        pushDeviceTask.execute();
    }

    private void handlePushDeviceResponse(TaskResult<DeviceForPush> result) {
        // The spinner is hidden whether or not the load succeeded.
        progressBar.setVisibility(View.GONE);
        if (result.isSuccess()) {
            DeviceForPush deviceForPush = result.getResult();
            String pushDevice = null;
            if (deviceForPush != null) {
                pushDevice = deviceForPush.getDeviceName();
            }
            // A null device or a null or empty name, such as "", falls back to the
            // active_push_device_no text.
            if (TextUtils.isEmpty(pushDevice)) {
                pushDevice = getString(R.string.active_push_device_no);
            }
            pushDeviceText.setText(getString(R.string.active_push_device, pushDevice));
        } else {
            showErrorDialog(result.getMessage());
        }
    }

    @Override
    public void fetchPushDevice(String password) {
        // Runs the password from the blocking dialog through PushDeviceTask; the result is handled
        // in handleBlockResponse.
        deviceTask = new PushDeviceTask(application.createRequest(), new ActivityHost(getActivity()), result -> handleBlockResponse(result));
        deviceTask.execute(password);
    }

    private void handleBlockResponse(TaskResult<String> result) {
        if (result.isSuccess()) {
            // On success the app is marked unauthorized and the host, which must be a
            // MainActivity, shows login.
            application.setAuthorized(false);
            ((MainActivity) getActivity()).showLogin();
        } else {
            showErrorDialog(result.getMessage());
        }
    }

    /**
     * Posted when a display setting changes, so that screens can refilter their products.
     */
    public static class SettingsChangedEvent {
    }

    /**
     * Blocks the user's access with the given reason.
     */
    static class PushDeviceTask extends AsyncLoadTask<String, Void, String> {
        PushDeviceTask(BankApi api, ProgressView view, OnCompleteListener<String> listener) {
            super(api, view, listener);
        }

        @Override
        protected TaskResult<String> loadInBackground(String... params) {
            // Expects exactly one parameter, as in fetchPushDevice; the result just carries that
            // same string back.
            bankApi.blockUser(params[0]);
            return new TaskResult<>(params[0]);
        }
    }

    /**
     * Loads the device that receives this user's pushes.
     */
    static class PushDeviceLoadTask extends AsyncLoadTask<Void, Void, DeviceForPush> {
        PushDeviceLoadTask(BankApi api, ProgressView view, OnCompleteListener<DeviceForPush> listener) {
            super(api, view, listener);
        }

        @Override
        protected TaskResult<DeviceForPush> loadInBackground(Void... params) {
            // Looks up the device using the current Firebase instance token and the app's device
            // id.
            return new TaskResult<>(bankApi.checkDevice(FirebaseInstanceId.getInstance().getToken(), MyApplication.getInstance().getDeviceId2()));
        }
    }

    /**
     * Whether login by fingerprint is switched on; stored as the ordinal.
     */
    enum FingerprintState {
        /**
         * Stored as ordinals (DISABLED 0, ENABLED 1), so reordering these constants would change
         * what stored values mean.
         */
        DISABLED, ENABLED
    }

    /**
     * Fingerprint scan callback that shows the scanner's error text.
     */
    static class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
        private final Context context;

        FingerprintAuthCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Shows the system's error text as a short toast; the subclass in startFingerprintAuth
            // calls this before its own lockout handling.
            Toast.makeText(context, errString, Toast.LENGTH_SHORT).show();
        }
    }
}
