/*
 * Login fragment that adds PIN setup. showPin hides the input field and the keyboard and shows a
 * PinFragment as a child. When the PIN is confirmed, the preferences mark it registered and login
 * finishes. The login controller made in onCreate treats PIN registration as off only when the
 * stored per-user setting is exactly "false".
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.MyApplication;

public class PinRegistrationFragment2 extends BaseLoginFragment {

    @Override
    public void refreshLoginState() {
        super.refreshLoginState();
        // After the base refresh, updates the PIN child if it is attached under its tag.
        Fragment pinFragment = this.getFragmentManager().findFragmentByTag("PinFragment");
        if (pinFragment instanceof PinFragment) {
            ((PinFragment) pinFragment).refresh();
        }
    }

    @Override
    public void showPin(int action) {
        // Falls back to the login field when no input field was set, so the hide below has a view
        // to act on.
        if (this.inputField == null) {
            this.inputField = this.loginField;
        }
        this.inputField.setVisibility(View.GONE);
        this.hideKeyboard();
        // The new PIN fragment targets this fragment and is shown under the same tag that
        // refreshLoginState looks up.
        this.pinFragment = PinFragment.newInstance(action);
        (this.pinFragment).setTargetFragment(this, 0);
        this.showChildFragment(this.pinFragment, "PinFragment");
    }

    @Override
    protected void onPinConfirmed() {
        this.confirmPinSetup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loginController = new LoginController(this) {
            @Override
            protected boolean isPinRegistrationDisabled() {
                SettingsStore2 prefsEditor = MyApplication.getInstance().getPreferences();
                // The setting key ends with the current login, so each user has their own value. A
                // missing value counts as enabled.
                return "false".equals(prefsEditor.getString("USE_PIN_REGISTRATION_USER" + prefsEditor.getLogin()));
            }
        };
    }

    @Override
    public void openServerSettings() {
        Fragment setFragment = new ServerSettingsFragment();
        setFragment.setTargetFragment(this, 0);
        this.showChildFragment(setFragment, "CHANGE_SERVER");
    }

    private void confirmPinSetup() {
        // The registered flag is saved before finishLogin runs, so the next login already sees the
        // PIN as set.
        MyApplication.getInstance().getPreferences().setPinRegistered(true);
        finishLogin();
    }
}
