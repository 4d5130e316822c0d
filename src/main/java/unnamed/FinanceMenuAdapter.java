/*
 * Builds a menu pager with a single finance tab that pairs the localized title with the finance
 * item from the main activity's navigation.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.renteto.ibank.lexus.R;

public class FinanceMenuAdapter extends MenuPagerAdapter {

    public FinanceMenuAdapter(final FragmentManager paramLFragmentManager, final Context paramContext) {
        super(paramLFragmentManager, paramContext);
    }

    @Override
    protected void initTabs(final Context paramContext) {
        // The cast requires the context to be a MainActivity; any other context throws
        // ClassCastException.
        tabs.add(new Pair(paramContext.getString
                (R.string.title_finance), ((MainActivity)paramContext).getMenuNavigation
                ().getFinanceItem()));
    }

}
