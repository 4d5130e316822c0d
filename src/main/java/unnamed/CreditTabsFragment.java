/*
 * Supplies three pager tabs for a credit item: information, requisites and statement, each
 * fragment built from the shared item by the activity's factory.
 */
package unnamed;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Credit;

import java.util.ArrayList;
import java.util.List;

public class CreditTabsFragment extends ListPagerFragment<Credit> {
    @Override
    protected List<Pair<String, Fragment>> createTabs() {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();
        // Assumes the host activity is MainActivity; any other host fails this cast with a
        // ClassCastException.
        FragmentFactory factory = ((MainActivity) getActivity()).getFragmentFactory();
        tabs.add(new Pair<>("Информация", factory.createCreditFragment(item)));
        tabs.add(new Pair<>("Реквизиты", factory.createRequisitesFragment(item)));
        tabs.add(new Pair<>("Выписка", factory.createStatementFragment(item)));
        return tabs;
    }
}
