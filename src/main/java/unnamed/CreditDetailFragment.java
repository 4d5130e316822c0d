/*
 * Shows one credit's details along with a pager over its related credits. The credit arrives
 * serialized in the arguments. An expandable list shows its details with every group expanded, and
 * each pager page shows a short summary of one credit. Selecting a page replaces the shared credit
 * field and feeds it to the list adapter. It also retitles the action bar and refreshes the arrows
 * and pay button. The graph button opens the payment schedule dialog. The pay button opens a
 * payment screen only when a stored payment link preference is non-empty.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.BaseActivity;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.CreditCustom;

import java.util.ArrayList;
import java.util.List;

public class CreditDetailFragment extends Fragment implements DialogListener, ProductNumberProvider {
    /**
     * Static, so one date formatter is shared by this fragment and every CreditDetailPageFragment.
     */
    protected static DateFormatter dateFormatter = new DateFormatter2();
    protected ExpandableListView expandableListView;
    protected CreditDetailAdapter adapter;
    protected CreditCustom credit;
    protected AmountFormatter moneyFormatter;
    private ViewPager viewPager;

    private View payButton;
    private View payButtonBackground;
    private boolean showStatement;

    /**
     * Both values go into the arguments bundle so they survive fragment re-creation. onCreate and
     * onCreateView cast the object to CreditCustom, so that is the type it must really be.
     */
    public static Fragment newInstance(Credit object, boolean showStatement) {
        Fragment fragment = new CreditDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJECT", object);
        args.putBoolean("EXTRA_SHOW_STATEMENT", showStatement);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFormattedNumber() {
        // Returns null until onCreate has read the credit from the arguments.
        return credit != null ? credit.getFormattedNumber() : null;
    }

    @Override
    public String getTitle() {
        // Joins the pledged vehicle's name and model with a space. It needs credit and its pledge
        // information to be set, which happens after onCreate.
        return credit.getPledgeInformationJson().getAutoName() + " " + credit.getPledgeInformationJson().getAutoModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            credit = (CreditCustom) args.getSerializable("EXTRA_OBJECT");
            // A missing flag defaults to true.
            showStatement = args.getBoolean("EXTRA_SHOW_STATEMENT", true);
            // Amounts are formatted in the currency of the credit passed in the arguments.
            moneyFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), credit.getCurrency());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu after the super call removes every item already in it, so this screen
        // shows no options.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layout = layoutInflater.inflate(R.layout.credit_detail_fragment, viewGroup, false);

        expandableListView = layout.findViewById(R.id.credit_detail_list_view);

        // The adapter reads the credit again from the arguments, so it starts from the passed
        // object rather than from the field, which page selection later replaces.
        adapter = new CreditDetailAdapter((CreditCustom) getArguments().getSerializable("EXTRA_OBJECT"), getActivity());
        expandableListView.setAdapter(adapter);

        int count = adapter.getGroupCount();
        // Every group is expanded up front so that all details are visible without taps.
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }

        viewPager = layout.findViewById(R.id.credit_detail_credits_pager);
        viewPager.setAdapter(new CreditPagerAdapter(getChildFragmentManager(),
                ((CreditCustom) getArguments().getSerializable("EXTRA_OBJECT")).getCredits()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The field becomes the credit at the selected position. The list, title, arrows
                // and pay button are then all refreshed from it.
                credit = credit.getCredits().get(position);
                adapter.setCredit(credit);
                androidx.appcompat.app.ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
                if (supportActionBar != null)
                    supportActionBar.setTitle(getTitle());
                updatePagerArrows(layout, position);
                updatePayButton();
            }
        });

        layout.findViewById(R.id.credit_detail_pay_graph_button).setOnClickListener(this::onGraphClicked);

        payButton = layout.findViewById(R.id.credit_detail_pay_button);
        payButton.setOnClickListener(this::onPayClicked);
        payButtonBackground = layout.findViewById(R.id.credit_detail_pay_button_bg);

        layout.findViewById(R.id.credit_detail_credits_pager_left).setOnClickListener(this::onPreviousClicked);
        layout.findViewById(R.id.credit_detail_credits_pager_right).setOnClickListener(this::onNextClicked);

        // indexOf returns -1 when the credit is absent from its own list, and Math.max clamps that
        // to the first page. For example, a credit at position 2 of four opens on the third page
        // with both arrows shown.
        int index = Math.max(0, credit.getCredits().indexOf(credit));
        // The jump is not animated. For index 0 the pager is already on that page and
        // onPageSelected does not fire, so the arrows and pay button are refreshed explicitly
        // below.
        viewPager.setCurrentItem(index, false);
        updatePagerArrows(layout, index);
        updatePayButton();

        return layout;
    }

    private void updatePayButton() {
        String contractStatus = credit.getCreditStatus();
        String curr = credit.getCurr();
        //вычисляем доступность платежа
        if (!"end".equals(contractStatus) && curr.equals("810")) {
            payButtonBackground.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_bg_red));
            payButton.setEnabled(true);
        } else {
            payButtonBackground.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.circle_bg_grey));
            payButton.setEnabled(false);
        }
    }

    private void onGraphClicked(View v) {
        FragmentNavigator.showDialog(CreditPaymentFragment2.newInstance(credit), DialogTags.DEFAULT
                , false, true);
    }

    private void onPayClicked(View v) {
        onKoronaPayClicked();
    }

    private void onPreviousClicked(View v) {
        // Guards keep the pager index between 0 and the last credit, even though the arrows are
        // also hidden at the ends.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }

    private void onNextClicked(View v) {
        if (viewPager.getCurrentItem() < credit.getCredits().size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    private void updatePagerArrows(View layout, int index) {
        // Each arrow shows only when there is more than one credit and a neighbour exists on that
        // side. With three credits, index 0 shows only the right arrow, and index 2 shows only the
        // left one.
        layout.findViewById(R.id.credit_detail_credits_pager_left).setVisibility(credit.getCredits().size() > 1 && index > 0 ? View.VISIBLE : View.GONE);
        layout.findViewById(R.id.credit_detail_credits_pager_right).setVisibility(credit.getCredits().size() > 1 && index < credit.getCredits().size() - 1 ? View.VISIBLE : View.GONE);
    }

    private void onKoronaPayClicked() {
        // The preference value is not passed on. It only decides whether the intermediate payment
        // screen opens for the credit of the page currently shown.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getPreferences().getString("KORONA_PAY_LINK"))) {
            FragmentNavigator.addFragment(PayIntermediateFragment.newInstance(credit.getCredits().get(viewPager.getCurrentItem())), "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_edit) {
            // The edit fragment targets this fragment, is added without a container, and goes on
            // the back stack under the current title.
            Fragment fragment = ProductEditFragment.newInstance(credit.getAlias(), credit.getId());
            fragment.setTargetFragment(this, 0);

            getFragmentManager()
                    .beginTransaction()
                    .add(fragment, "")
                    .addToBackStack(getTitle())
                    .commit();

            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Page content for one credit: its contract number with the open date, a status label, and the
     * next payment line. Status "expired" and "end" get their own labels, and any other value,
     * including null, gets the active label. The payment line is empty unless both the next amount
     * and the next date are present.
     */
    public static class CreditDetailPageFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            View layout = layoutInflater.inflate(R.layout.credit_detail_pager_item, viewGroup, false);
            CreditCustom credit = (CreditCustom) getArguments().getSerializable("EXTRA_OBJECT");
            ((TextView) layout.findViewById(R.id.credit_detail_item_credit_view)).setText(getString(R.string.credit_detail_pager_num, credit.getContractNum(), dateFormatter.format(credit.getOpenDate())));

            String status = credit.getCreditStatus();

            ((TextView) layout.findViewById(R.id.credit_detail_item_status_view)).setText(("expired".equals(status) ? "Просрочен" : "end".equals(status) ? "Завершен" : "Действует"));

            ((TextView) layout.findViewById(R.id.credit_detail_item_payment_view)).setText((credit.getNextPaymentAmount() != null && credit.getNextPaymentTerm() != null
                    ? getString(R.string.credit_detail_pager_payment
                    , new CurrencyFormatter2(new DefaultAmountFormatter(), credit.getCurrency()).formatAmount(credit.getNextPaymentAmount().doubleValue())
                    , dateFormatter.format(credit.getNextPaymentTerm()))
                    : ""));

            return layout;
        }
    }

    /**
     * Builds one page fragment per credit eagerly in the constructor, in list order. getItem
     * returns the prebuilt fragment, so position n shows the nth credit. The contract number
     * stored in each pair is not used for lookup.
     */
    class CreditPagerAdapter extends BaseFragmentPagerAdapter {
        private ArrayList<CreditCustom> credits;
        private List<Pair<String, Fragment>> pairs = new ArrayList<Pair<String, Fragment>>();

        public CreditPagerAdapter(FragmentManager fm, ArrayList<CreditCustom> credits) {
            super(fm);
            this.credits = credits;

            for (CreditCustom credit : credits) {
                Fragment fragment = new CreditDetailPageFragment();
                Bundle args = new Bundle();
                args.putSerializable("EXTRA_OBJECT", credit);
                fragment.setArguments(args);
                pairs.add(new Pair(credit.getContractNum(), fragment));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return pairs.get(position).second;
        }

        @Override
        public int getCount() {
            // The count matches the size of pairs, because the constructor adds exactly one pair
            // per credit.
            return credits.size();
        }
    }
}
