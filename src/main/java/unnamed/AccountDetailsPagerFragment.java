/*
 * Pager screen for one account. The account travels in the arguments bundle under EXTRA_OBJECT,
 * and the tabs are three fragments that the host activity's profile repository builds from the
 * same inherited item.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsPagerFragment extends ListPagerFragment<Account> {

    public static Fragment newInstance(Account account) {
        Fragment fragment = new AccountDetailsPagerFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJECT", account);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected List<Pair<String, Fragment>> createTabs() {
        List<Pair<String, Fragment>> tabs = new ArrayList<>();
        // Casts the host to MainActivity, so this fragment works only when attached to that
        // activity. The order of the adds below is the order of the pages.
        ProfileRepository ps = ((MainActivity) getActivity()).getProfileRepository();
        tabs.add(new Pair<>("Информация", ps.createAccountDetailFragment(item)));
        tabs.add(new Pair<>("Реквизиты", ps.createAccountFragment(item)));
        tabs.add(new Pair<>("Выписка", ps.createContentItemFragment(item)));

        return tabs;
    }
}
