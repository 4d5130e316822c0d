/*
 * Base for fragments that cover their content with an access-denied overlay until the user is
 * authorized, and that react to a local "launch main fragment" broadcast. The receiver is
 * registered in onResume and unregistered in onPause on the LocalBroadcastManager obtained in
 * onCreate, so broadcasts arrive only while the fragment is resumed. On each broadcast, subclasses
 * get onMainFragmentLaunch and the overlay, if any, is hidden.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renteto.ibank.lexus.R;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

public abstract class BaseFragment2 extends Fragment {
    protected static final Logger LOG = LoggerManager.getLogger();

    protected com.renteto.isimplemobile.MyApplication application = com.renteto.isimplemobile.MyApplication.getInstance();
    protected LocalBroadcastManager broadcaster;
    private View loginButton;
    private View accessDeniedView;

    /**
     * Runs the subclass hook before hiding the overlay; accessDeniedView stays null when the view
     * was created while authorized.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMainFragmentLaunch();
            if(accessDeniedView != null) {
                accessDeniedView.setVisibility(View.GONE);
            }
        }
    };

    protected abstract void onMainFragmentLaunch();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.i("OnCreate " + getClass().getSimpleName());
        broadcaster = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onPause() {
        broadcaster.unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        broadcaster.registerReceiver(receiver, new IntentFilter("com.renteto.isimplemobile.launch_main_fragment"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(application.isAuthorized()) {
            return;
        }
        // The fragment's root view must be a FrameLayout, otherwise a ClassCastException is
        // thrown. The overlay is added last, so it draws over the existing children.
        FrameLayout frameLayout = (FrameLayout) view;
        accessDeniedView = LayoutInflater.from(getActivity()).inflate(R.layout.access_denied_fragment, frameLayout, false);
        frameLayout.addView(accessDeniedView);
        loginButton = accessDeniedView.findViewById(R.id.access_denied_fragment_login);
        loginButton.setOnClickListener(v -> onLoginClicked(v));
    }

    /**
     * The host activity must be MainActivity; its authorized flag is cleared before the login
     * screen is shown.
     */
    private void onLoginClicked(View button) {
        ((MainActivity) getActivity()).setAuthorized(false);
        ((MainActivity) getActivity()).showLogin();
    }
}
