/*
 * Fragment pager adapter backed by a list of title and fragment pairs. Position i gives the
 * fragment and title of the i-th pair, and the page count is the list size. The list is filled by
 * initTabs, which the constructor calls.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends BaseFragmentPagerAdapter {
    protected List<Pair<String, Fragment>> tabs = new ArrayList();

    // Filled in by subclasses
    protected void initTabs(Context context) {
        throw null;
    }

    public MenuPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // initTabs runs before any subclass constructor body, so fields a subclass assigns there
        // are still unset when it runs.
        initTabs(context);
    }

    @Override
    public Fragment getItem(int i) {
        return this.tabs.get(i).second;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.tabs.get(i).first;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }
}
