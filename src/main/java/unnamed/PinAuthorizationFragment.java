/*
 * Shows the PIN login screen on top of the shared PIN layout from the base fragment. It underlines
 * the switch-to-login link and wires the help button to the support screen.
 */
package unnamed;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.RootActivity;

public class PinAuthorizationFragment extends PinBaseFragment {
    /**
     * Passes the PIN length through the fragment arguments under EXTRA_PIN_LENGTH.
     */
    public static Fragment newInstanceWithPinLength(int pinLength) {
        Fragment fragment = new PinAuthorizationFragment();
        fragment.setArguments(new BundleBuilder()
                .putInt("EXTRA_PIN_LENGTH", pinLength)
                .build());
        return fragment;
    }

    // View.onClick

    private void onHelpClick(View v) {
        // Skipped when the fragment is detached; otherwise assumes the host is a RootActivity.
        if (getActivity() != null) {
            ((RootActivity) getActivity()).showSupportScreen();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        TextView byLoginView = root.findViewById(R.id.fragment_pin_authorization_by_login_view);
        // ORing in the flag keeps the text's existing paint flags.
        byLoginView.setPaintFlags(byLoginView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        root.findViewById(R.id.help_button).setOnClickListener( v -> onHelpClick(v) );
        return root;
    }
}
