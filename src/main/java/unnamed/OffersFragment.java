/*
 * Root screen listing bank offers in tabs. Creating the view starts a BankOfferGroupsTask. When it
 * completes, an empty result shows the empty view, a non-empty one gets one pager page and tab per
 * offer group, and a failure shows the error message as a toast if the fragment still has a
 * context. A running task is cancelled in onDestroy. Each page is an OfferListFragment that gets
 * its offers through arguments and opens an offer's link on tap.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.offer.BankOffer;
import com.renteto.isimplemobile.model.offer.BankOfferGroup;

import java.util.ArrayList;
import java.util.List;

public class OffersFragment extends BaseFragment implements DialogListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View emptyView;
    /**
     * Kept so onDestroy can cancel the request still in flight.
     */
    private BankOfferGroupsTask offersTask;

    public static Fragment newInstance() {
        return new OffersFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_offers_list);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.offers_fragment, container, false);
        viewPager = v.findViewById(R.id.pager);
        emptyView = v.findViewById(R.id.offers_fragment_empty_view);
        tabLayout = v.findViewById(R.id.sliding_tabs);
        // Lets the tab strip stretch its content to the full width when the tabs are narrower than
        // it.
        tabLayout.setFillViewport(true);

        // Runs on each view creation, so a recreated view fetches the groups again and replaces
        // the stored task.
        loadOffers();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a running task is cancelled; cancel(true) may interrupt its worker thread.
        if (offersTask != null && offersTask.getStatus() == AsyncTask.Status.RUNNING) {
            offersTask.cancel(true);
        }
    }

    private void loadOffers() {
        offersTask = new BankOfferGroupsTask(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity()),
                new OnCompleteListener<List<BankOfferGroup>>() {
                    @Override
                    public void onComplete(TaskResult<List<BankOfferGroup>> result) {
                        if (result.isSuccess()) {
                            List<BankOfferGroup> groups = result.getResult();
                            // With no groups, the pager gets no adapter and only the empty view is
                            // revealed.
                            if (groups.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                // The pages live inside this fragment, so the child manager hosts
                                // them; setupWithViewPager then builds one tab per page, titled by
                                // getPageTitle.
                                viewPager.setAdapter(new OffersPagerAdapter(getChildFragmentManager(), groups));
                                tabLayout.setupWithViewPager(viewPager);
                            }
                        } else {
                            // The context is null once the fragment has been detached, and in that
                            // case the message is dropped.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        offersTask.execute();
    }

    /**
     * One page per offer group, titled with the group's name.
     */
    static class OffersPagerAdapter extends FragmentStatePagerAdapter {
        private final List<BankOfferGroup> groups;

        OffersPagerAdapter(FragmentManager manager, List<BankOfferGroup> groups) {
            // Only the visible page is resumed; the others stay started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.groups = groups;
        }

        @Override
        public Fragment getItem(int position) {
            return OfferListFragment.newInstance(groups.get(position).getOffers());
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return groups.get(position).getName();
        }
    }

    /**
     * The offers of one group; a tap opens the offer's link.
     */
    public static class OfferListFragment extends Fragment implements OfferAdapter.OnOfferClickListener {
        static OfferListFragment newInstance(List<BankOffer> offers) {
            OfferListFragment fragment = new OfferListFragment();
            Bundle args = new Bundle();
            // ArrayList is Serializable, so the copy can go into the Bundle; a null list becomes
            // an empty one, so onCreateView always finds a list.
            args.putSerializable(DialogTags.KEY_DATA, offers == null ? new ArrayList<BankOffer>() : new ArrayList<>(offers));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            // The cast matches the ArrayList stored by newInstance; arguments are restored with
            // the fragment after recreation.
            List<BankOffer> offers = (List<BankOffer>) getArguments().getSerializable(DialogTags.KEY_DATA);
            list.setAdapter(new OfferAdapter(offers, MyApplication.getInstance().getPreferences().getBaseUrl(), this));
            return list;
        }

        @Override
        public void onOfferClick(BankOffer offer) {
            // Null, empty or malformed links fail this check, and the tap is then ignored.
            if (URLUtil.isValidUrl(offer.getUrl())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getUrl())));
            }
        }
    }
}
