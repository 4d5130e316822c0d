/*
 * Shows one Bill as three tabs. newInstance stores the bill in the fragment arguments under
 * "EXTRA_OBJECT". createTabs takes the inherited item, asks the host activity's ProfileRepository
 * for one fragment per tab, and returns the title–fragment pairs in a fixed order.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Bill;

import java.util.ArrayList;
import java.util.List;

public class BillTabsFragment extends ListPagerFragment<Bill> {

    public static Fragment newInstance(Bill bill) {
        Fragment fragment = new BillTabsFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_OBJECT", bill);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected List<Pair<String, Fragment>> createTabs() {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();

        final Bill bill = item;
        // The cast assumes the host is a MainActivity and the fragment is attached; otherwise this
        // line throws.
        final ProfileRepository profileRepository =
                ((MainActivity) getActivity()).getProfileRepository();

        tabs.add(new Pair<String, Fragment>("Информация", profileRepository.createBillDetailFragment(bill)));
        tabs.add(new Pair<String, Fragment>("Реквизиты", profileRepository.createBillFragment(bill)));
        tabs.add(new Pair<String, Fragment>("Выписка", profileRepository.createContentItemFragment(bill)));

        return tabs;
    }
}
