/*
 * Shows one card as a pager of three tabs: information, requisites and statement. createTabs gets
 * each tab's fragment for item from the profile repository of the host MainActivity. newInstance
 * stores the card under "EXTRA_OBJECT".
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Card;

import java.util.ArrayList;
import java.util.List;

public class CardDetailsFragment extends ListPagerFragment<Card> {

  public static Fragment newInstance(Card card) {
    Fragment fragment = new CardDetailsFragment();

    Bundle arguments = new Bundle();
    arguments.putSerializable("EXTRA_OBJECT", card);
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  protected List<Pair<String, Fragment>> createTabs() {
    List<Pair<String, Fragment>> fragmentList = new ArrayList<>();
    // The host must be a MainActivity, or the cast throws ClassCastException.
    ProfileRepository currencyFragment = ((MainActivity) getActivity()).getProfileRepository();

    // The order of these adds is the tab order.
    fragmentList.add(new Pair<>("Информация", currencyFragment.createInfoFragment(item)));
    fragmentList.add(new Pair<>("Реквизиты", currencyFragment.createRequisitesFragment(item)));
    fragmentList.add(new Pair<>("Выписка", currencyFragment.createStatementFragment(item)));

    return fragmentList;
  }
}
