/*
 * One DepositOfferFilter carries all the data. LoadTask fills it with offers and products in the
 * background, onResult sets its criteria, and showOffers rebuilds the adapter from it each time.
 * The loaded flag stops a rebuilt view from loading again and keeps the filter menu closed until
 * data is there.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.DepositOffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The deposit offers that ProfileRepository.createNewFragment() builds, opened from the "open
 * deposit" row of the products screen. It loads the offers and the client's products (whose
 * balances bound the filter's amounts), lists the offers that pass the filter, and opens an
 * offer's details or its opening form with the filter's amount and term.
 */
public class NewFragmentFactory extends BaseFragment implements DialogListener, DepositFilterFragment.ResultListener2,
        DepositOfferAdapter.OfferClickListener {

    /**
     * Lives as long as the fragment, not its view, so offers and criteria survive a view rebuild.
     */
    private final DepositOfferFilter filter = new DepositOfferFilter();
    private RecyclerView list;
    private View emptyView;
    private LoadTask loadTask;
    /**
     * Set only after a successful load; it stays false after a failure, so the next onViewCreated
     * loads again.
     */
    private boolean loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the filter item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.deposit_offer_list_fragment, container, false);
        list = view.findViewById(R.id.deposit_offer_list_fragment_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyView = view.findViewById(R.id.deposit_offer_list_fragment_empty_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A rebuilt view shows the offers already held in the filter, with no new request.
        if (loaded) {
            showOffers();
            return;
        }
        // ActivityHost serves as the task's progress view; the callback shows the list on success,
        // or an error dialog with the result's message.
        loadTask = new LoadTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), result -> {
            if (result.isSuccess()) {
                loaded = true;
                showOffers();
            } else {
                ErrorDialogFactory.create(result.getMessage()).show(getParentFragmentManager(), DialogTags.ERROR);
            }
        });
        // The filter goes in as params[0], so the task fills the same object that the fragment
        // reads.
        loadTask.execute(filter);
    }

    @Override
    public void onDestroy() {
        // Only a running task is cancelled; cancel(true) may interrupt its background thread.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filter_menu, menu);
    }

    /** The filter opens as a dialog once the offers are there; each change reaches onResult. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before a successful load, or for any other item, the selection falls through to the
        // default handling.
        if (item.getItemId() != R.id.filter || !loaded) {
            return super.onOptionsItemSelected(item);
        }
        DialogFragment dialog = (DialogFragment) ((MainActivity) getActivity()).getFragmentFactory().createSummaryFragment(filter);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "DepositFilterFragment");
        return true;
    }

    @Override
    public void onResult(DepositFilterCriteria criteria) {
        filter.setCriteria(criteria);
        showOffers();
    }

    private void showOffers() {
        // With no criteria the amount is null, and so is every item's amount.
        Double amount = filter.hasCriteria() ? filter.getCriteria().getAmount() : null;
        List<DepositOfferAdapter.OfferItem> items = new ArrayList<>();
        for (DepositOffer offer : filter.filterOffers()) {
            items.add(new DepositOfferAdapter.OfferItem(offer, amount));
        }
        list.setAdapter(new DepositOfferAdapter(items, this, filter.isSingleDay(), true));
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when criteria are set and report isDayRange.
     */
    private boolean anyPeriod() {
        return filter.hasCriteria() && filter.getCriteria().isDayRange();
    }

    private int days(DepositOffer offer) {
        // Criteria with day 90 give 90 for every offer; with no criteria, or no day in them, each
        // offer's getValidDay() is used.
        return filter.hasCriteria() && filter.getCriteria().getDay() != null ? filter.getCriteria().getDay() : offer.getValidDay();
    }

    @Override
    public void onDetails(DepositOffer offer) {
        Double amount = filter.hasCriteria() ? filter.getCriteria().getAmount() : null;
        FragmentNavigator.navigate(((MainActivity) getActivity()).getFragmentFactory()
                .createDepositOfferOptionsFragment(offer, amount, anyPeriod(), days(offer), true), "DepositOfferDetailsFragment");
    }

    @Override
    public void onOpen(DepositOffer offer) {
        Double amount = filter.hasCriteria() ? filter.getCriteria().getAmount() : null;
        FragmentNavigator.navigate(((MainActivity) getActivity()).getFragmentFactory()
                .createDepositOfferOpenFragment(offer, amount, anyPeriod(), days(offer)), "DepositOfferOpenFragment");
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_deposit_offers_list);
    }

    /** Loads the deposit offers and the client's products into the filter. */
    static class LoadTask extends AsyncTaskBase<DepositOfferFilter, Void, DepositOfferFilter> {

        LoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<DepositOfferFilter> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<DepositOfferFilter> loadInBackground(DepositOfferFilter... params) {
            // A copy, so the filter keeps its own list apart from what getDepositOffers returns.
            List<DepositOffer> offers = new ArrayList<>(bankApi.getDepositOffers());
            params[0].setContentItems(bankApi.getProducts2().getAll());
            params[0].setOffers(offers);
            // Wraps the same filter the fragment holds, so on success nothing has to be copied
            // back.
            return new TaskResult<>(params[0]);
        }
    }
}
