/*
 * Shows one credit as a pager holding a single information tab, with the tab strip hidden.
 * newInstance stores the credit as a serializable argument. createTabs builds the tab list through
 * the hosting activity's fragment factory, and onCreateView feeds that list to a pager adapter.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.CreditCustom;

import java.util.ArrayList;
import java.util.List;

public class CreditDetailFragment2 extends CreditTabsFragment {

    public static Fragment newInstance(Credit credit) {
        Fragment fragment = new CreditDetailFragment2();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJECT", credit);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected List<Pair<String, Fragment>> createTabs() {
        List<Pair<String, Fragment>> result = new ArrayList<>();

        // Requires hosting by MainActivity; any other host makes this cast throw
        // ClassCastException.
        FragmentFactory fragmentFactory = ((MainActivity) getActivity()).getFragmentFactory();
        Pair<String, Fragment> information = new Pair<>("Информация", fragmentFactory.createCreditFragment(item));
        result.add(information);

        return result;
    }

    @Override
    public String getTitle() {
        // item must be a CreditCustom with pledge information. For example, auto name A and model
        // B give the title "A B".
        return ((CreditCustom) item).getPledgeInformationJson().getAutoName() + " " + ((CreditCustom) item).getPledgeInformationJson().getAutoModel();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_detail_tabbed_fragment, container, false);

        ViewPager pager = view.findViewById(R.id.pager);
        TabLayout tabLayout = view.findViewById(R.id.sliding_tabs);

        // Passing null detaches the tab layout from any pager, and GONE hides it, so only the
        // pager content shows.
        tabLayout.setupWithViewPager(null);
        tabLayout.setVisibility(View.GONE);

        // The child fragment manager makes the tab fragments owned by this fragment rather than by
        // the activity.
        ListAdapter pagerAdapter = new ListAdapter(getChildFragmentManager(), getActivity(), createTabs());
        pager.setAdapter(pagerAdapter);

        return view;
    }
}
