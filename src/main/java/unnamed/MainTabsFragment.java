/*
 * Main screen that hosts product tabs in a pager, shows the app version in the options menu and
 * logs the user out through the exit item. onCreate retains the instance and builds the pager
 * adapter once from the activity's adapter factory. onCreateView attaches that adapter to a fresh
 * pager whenever the view is rebuilt and stretches the tabs evenly. Selecting exit clears the
 * session state held by the application object and finishes the activity.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.ViewPagerAdvanced;

public class MainTabsFragment extends BaseFragment implements DialogListener {

    protected ViewPagerAdvanced pager;

    private MenuPagerAdapter pagerAdapter;

    @Override
    public boolean isHideToolbarShadow() {
        return true;
    }

    /**
     * Always drops the authorized flag and the password. With PIN login enabled only the PIN is
     * cleared; otherwise the token and the device token are removed.
     */
    protected void exitApp() {
        MyApplication.getInstance().setAuthorized(false);

        MyApplication.getInstance().setPassword(null);

        if (MyApplication.getInstance().getPreferences().isPinEnabled()) {
            MyApplication.getInstance().setPin(null);
        } else {
            MyApplication.getInstance().getPreferences().setToken(null);
            MyApplication.getInstance().getPreferences().setDeviceToken(null);
        }

        // Must run while the fragment is attached, since getActivity() returns null otherwise.
        getActivity().finish();
    }

    @Override
    public String getTitle() {
        return getString(R.string.app_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps pagerAdapter across configuration changes, so the adapter
        // is created once per fragment instance.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        pagerAdapter = ((MainActivity) getActivity()).getAdapterFactory().createProductsPagerAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops items added earlier, so only the main menu remains.
        menu.clear();
        inflater.inflate(R.menu.main, menu);

        String version;
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            // For example, versionName 2.3 and versionCode 45 give "2.3.45"; if the package is not
            // found, a fixed fallback string is used.
            version = pInfo.versionName + "." + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0.1";
        }

        MenuItem item = menu.findItem(R.id.about);
        item.setTitle("Версия приложения " + version);
        // The about item serves as a disabled label, not as a clickable action.
        item.setEnabled(false);
        item.setCheckable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);

        pager = view.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(pager);

        // Give every tab an equal share of the tab strip
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            // Relies on the tab strip being TabLayout's first child with LinearLayout params per
            // tab; any other layout makes this cast fail.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();

            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 1;

            tab.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the exit item is handled here, and other items go to the superclass.
        if (item.getItemId() == R.id.exit) {
            exitApp();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
