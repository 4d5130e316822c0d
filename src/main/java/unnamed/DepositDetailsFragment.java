/*
 * Shows one deposit as a three-tab pager. newInstance stores the deposit in the fragment arguments
 * under EXTRA_OBJECT. createTabs, which the ListPagerFragment base calls, builds the fragment for
 * each tab from item through the activity's ProfileRepository.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Deposit;

import java.util.ArrayList;
import java.util.List;

public class DepositDetailsFragment extends ListPagerFragment<Deposit> {

    public static Fragment newInstance(Deposit deposit) {
        Fragment fragment = new DepositDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_OBJECT", deposit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<Pair<String, Fragment>> createTabs() {
        List<Pair<String, Fragment>> list = new ArrayList<>();
        // The cast requires the fragment to be attached to a MainActivity when the tabs are built.
        ProfileRepository profileRepository = ((MainActivity) getActivity()).getProfileRepository();
        list.add(new Pair<>("Информация", profileRepository.createInfoFragment(item)));
        list.add(new Pair<>("Реквизиты", profileRepository.createRequisitesFragment(item)));
        list.add(new Pair<>("Выписка", profileRepository.createStatementFragment(item)));
        return list;
    }
}
