/*
 * Adjusts the inherited settings screen after it is inflated. It hides several rows, binds the
 * closed-credits switch to a string preference, and shows the two payment rows only when the card
 * settings enable them. Clicking those rows opens the default-bank setup and pull-banks request
 * fragments.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

public class SettingsFragment2 extends SettingsFragment {
    protected final MyApplication app = MyApplication.getInstance();
    /**
     * Field initializers call getPreferences while the fragment is being constructed, so the
     * application instance must already exist by then.
     */
    protected final SettingsStore2 settingsStore = app.getPreferences();

    /**
     * Stores the flag as the text "true" or "false"; onCreateView reads it back with
     * "true".equals, so a missing value shows the switch off.
     */
    private void onCloseCreditsChanged(CompoundButton buttonView, boolean isChecked) {
        app.getPreferences().putString("PrefsShowCloseCredits", String.valueOf(isChecked));
    }

    /**
     * Opens the default-bank setup fragment; it takes a View only to fit the click-listener
     * signature.
     */
    private static void showClearPinDialog(View view) {
        FragmentNavigator.navigate(SetSbpDefaultBankFragment.newInstance(), "");
    }

    /**
     * Opens the pull-banks request fragment; it takes a View only to fit the click-listener
     * signature.
     */
    private static void openChangePassword(View view) {
        FragmentNavigator.navigate(SbpPullBanksFragment.newInstance(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Hides three rows of the inherited layout on this screen.
        root.findViewById(R.id.settings_block_view).setVisibility(View.GONE);
        root.findViewById(R.id.settings_get_blocked_products_view).setVisibility(View.GONE);
        root.findViewById(R.id.settings_local_time_view).setVisibility(View.GONE);

        SwitchCompat closedCreditsView = root.findViewById(R.id.settings_get_closed_credits_view);
        // The checked state is set before the listener is attached, so this initial setChecked
        // does not write the preference back.
        closedCreditsView.setChecked("true".equals(app.getPreferences().getString("PrefsShowCloseCredits")));
        closedCreditsView.setOnCheckedChangeListener(this::onCloseCreditsChanged);

        root.findViewById(R.id.settings_push_notifications_device).setVisibility(View.GONE);
        View sbpSetDefaultBankView = root.findViewById(R.id.settings_set_sbp_default_bank_view);
        // Each payment row is shown and clickable only when its card-settings flag is on;
        // otherwise it is hidden and gets no listener.
        if (MyApplication.getInstance().getCardSettings().isSbpDefaultBankEnabled()) {
            sbpSetDefaultBankView.setVisibility(View.VISIBLE);
            sbpSetDefaultBankView.setOnClickListener(SettingsFragment2::showClearPinDialog);
        } else {
            sbpSetDefaultBankView.setVisibility(View.GONE);
        }
        View sbpPullBanks = root.findViewById(R.id.settings_pull_banks_request);
        if (MyApplication.getInstance().getCardSettings().isSbpPullBanksEnabled()) {
            sbpPullBanks.setVisibility(View.VISIBLE);
            sbpPullBanks.setOnClickListener(SettingsFragment2::openChangePassword);
        } else {
            sbpPullBanks.setVisibility(View.GONE);
        }

        return root;
    }
}
