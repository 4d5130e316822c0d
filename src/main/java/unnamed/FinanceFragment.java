/*
 * Finance screen built on MainTabsFragment: it hides the inherited tab strip, puts the finance
 * title on the action bar, and replaces the options menu with one that holds settings and exit.
 * Settings opens ProfileFragment through FragmentNavigator with a back-stack entry. Exit first
 * asks for confirmation in a YesNoDialog whose target is this fragment. A positive answer with id
 * 0 runs exitApp, which calls the parent's exit and then starts RootActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.RootActivity;

public class FinanceFragment extends MainTabsFragment implements YesNoDialog.Listener {

    @Override
    public String getTitle() {
        return getString(R.string.title_finance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);
        // Unlinking the strip from any ViewPager before hiding it keeps it from holding pager tabs
        // while it is gone.
        tabLayout.setupWithViewPager(null);
        tabLayout.setVisibility(View.GONE);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionbar = activity.getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, so the title is
        // set only if one exists.
        if (actionbar != null) {
            actionbar.setTitle(getString(R.string.title_finance));
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops the items the parent added, so only the main_lexus items remain.
        menu.clear();
        inflater.inflate(R.menu.main_lexus, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            FragmentNavigator.showDialog(ProfileFragment.newInstance(), "ProfileFragmentTag", false, true);
            return true;
        }
        if (item.getItemId() == R.id.exit) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showExitDialog() {
        YesNoDialog dialog = YesNoDialog.newInstance("", getString(R.string.exit_app_warning),
                getString(R.string.exit), getString(R.string.cancel));
        // Sets this fragment, which implements YesNoDialog.Listener, as the dialog's target with
        // request code 0.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "WarningDialog");
    }

    @Override
    public void onPositiveButton(int idButton) {
        if (idButton == 0) {
            exitApp();
        }
    }

    @Override
    public void onNegativeButton(int idButton) {
    }

    @Override
    protected void exitApp() {
        super.exitApp();

        Intent intent = new Intent(getContext(), RootActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
