/*
 * Shows the bank's credit offers as a list and leads from an offer to its details and on to an
 * application for it. Once the view exists, a CreditOffersTask fetches the offers through BankApi.
 * On success they are sorted and bound to a CreditOfferAdapter, whose details and open actions
 * push CreditOfferInfoFragment or CreditOfferApplyFragment through FragmentNavigator. Both nested
 * screens receive the offer as a serialized argument under EXTRA_OBJECT. The apply screen sends
 * the offer's id with LoadIdDocumentTask and shows the reply in a dialog, and each screen cancels
 * its task when destroyed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.CreditOffer;

import java.util.Collections;
import java.util.List;

public class CreditOffersFragment extends BaseFragment implements DialogListener {
    /**
     * Null until the first successful load.
     */
    List<CreditOffer> offers;
    protected RecyclerView offersList;
    private CreditOffersTask loadTask;

    public static Fragment newInstance() {
        return new CreditOffersFragment();
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item after the superclass fills the menu, so this screen shows an empty
        // options menu.
        menu.clear();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.credit_offer_list_fragment, container, false);
        this.offersList = root.findViewById(R.id.credit_offer_list_fragment_list);
        // The list needs a layout manager before an adapter can place rows; this one gives a
        // single vertical column.
        this.offersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return root;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts each time the view is created, so a recreated view fetches the offers
        // again; ActivityHost serves as the progress view.
        this.loadTask = new CreditOffersTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), result -> {
            onOffersLoaded(result);
        });
        this.loadTask.execute(new Void[0]);
    }

    public void onDestroy() {
        CreditOffersTask task = this.loadTask;
        // Cancels only a running task; a pending or finished one is left alone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
        }
        super.onDestroy();
    }

    private void onOffersLoaded(TaskResult<List<CreditOffer>> result) {
        if (result.isSuccess()) {
            // Sorts in place, in CreditOffer's natural order, the list the task returned.
            this.offers = (List) result.getResult();
            Collections.sort(this.offers);
            setupAdapter();
            return;
        }
        // On failure no adapter is set, so the list stays empty behind the error dialog.
        ErrorDialogFactory.create(result.getMessage()).show(getFragmentManager(), DialogTags.ERROR);
    }

    protected void setupAdapter() {
        // Each successful load sets a new adapter, replacing any earlier one.
        this.offersList.setAdapter(new CreditOfferAdapter(this.offers, new CreditOfferAdapter.OfferActionListener() {
            public void onDetails(CreditOffer offer) {
                FragmentNavigator.open(CreditOfferInfoFragment.newInstance(offer), CreditOfferInfoFragment.class.getSimpleName());
            }

            public void onOpen(CreditOffer offer) {
                FragmentNavigator.open(CreditOfferApplyFragment.newInstance(offer), CreditOfferApplyFragment.class.getSimpleName());
            }
        }));
    }

    public String getTitle() {
        return getString(R.string.fragment_title_credit_offers_list);
    }

    /**
     * Loads the bank's credit types, which the list shows as offers.
     */
    static class CreditOffersTask extends AsyncTaskBase<Void, Void, List<CreditOffer>> {

        CreditOffersTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<CreditOffer>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<CreditOffer>> loadInBackground(Void... params) {
            // Wraps the list returned by getCreditTypes in a TaskResult.
            return new TaskResult<>(bankApi.getCreditTypes());
        }
    }

    /**
     * The screen of one offer's details, with a button that goes on to the application.
     */
    public static class CreditOfferInfoFragment extends Fragment implements DialogListener {

        public static Fragment newInstance(CreditOffer offer) {
            Fragment fragment = new CreditOfferInfoFragment();
            Bundle args = new Bundle();
            // The offer travels as a Serializable argument so the screen can be rebuilt with it;
            // both nested screens use the same EXTRA_OBJECT key.
            args.putSerializable("EXTRA_OBJECT", offer);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The arguments must hold the offer placed by newInstance; a fragment created any
            // other way has no arguments to read.
            CreditOffer offer = (CreditOffer) getArguments().getSerializable("EXTRA_OBJECT");
            View view = inflater.inflate(R.layout.offer_fragment, container, false);
            ((TextView) view.findViewById(R.id.offer_fragment_title_view)).setText(offer.getCaption());
            ((TextView) view.findViewById(R.id.offer_fragment_details_view)).setText(offer.getDescription());
            Button button = view.findViewById(R.id.offer_fragment_button_view);
            button.setText(R.string.credit_offer_apply);
            // The button opens the application screen for the same offer.
            button.setOnClickListener(v -> FragmentNavigator.open(CreditOfferApplyFragment.newInstance(offer),
                    CreditOfferApplyFragment.class.getSimpleName()));
            return view;
        }

        @Override
        public String getTitle() {
            return getString(R.string.fragment_title_credit_offer);
        }
    }

    /**
     * The screen that applies for an offer: the button sends the application, and the bank's
     * answer shows in a dialog.
     */
    public static class CreditOfferApplyFragment extends Fragment implements DialogListener {
        /**
         * Set in onCreateView and read again when the reply arrives, to name the offer in the
         * message.
         */
        private CreditOffer offer;
        /**
         * The latest application task; each tap replaces it, so onDestroy cancels only that one.
         */
        private LoadIdDocumentTask applyTask;

        public static Fragment newInstance(CreditOffer offer) {
            Fragment fragment = new CreditOfferApplyFragment();
            Bundle args = new Bundle();
            args.putSerializable("EXTRA_OBJECT", offer);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            offer = (CreditOffer) getArguments().getSerializable("EXTRA_OBJECT");
            View view = inflater.inflate(R.layout.offer_fragment, container, false);
            ((TextView) view.findViewById(R.id.offer_fragment_title_view)).setText(offer.getCaption());
            ((TextView) view.findViewById(R.id.offer_fragment_details_view)).setText(offer.getDescription());
            Button button = view.findViewById(R.id.offer_fragment_button_view);
            button.setText(R.string.credit_offer_send);
            button.setOnClickListener(v -> apply());
            return view;
        }

        @Override
        public void onDestroy() {
            // Cancels the last started task whether it is running or not.
            if (applyTask != null) {
                applyTask.cancel(true);
            }
            super.onDestroy();
        }

        private void apply() {
            // On success the message is built from the returned document's id and the offer's
            // caption.
            applyTask = new LoadIdDocumentTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()), result -> {
                if (result.isSuccess()) {
                    SimpleDialogFragment.newInstanceDefaultButton(getTitle(),
                            getString(R.string.credit_offer_sent, result.getResult().getId(), offer.getCaption()))
                            .show(getParentFragmentManager(), DialogTags.MESSAGE);
                } else {
                    ErrorDialogFactory.create(result.getMessage()).show(getParentFragmentManager(), DialogTags.ERROR);
                }
            });
            // The offer's id is the only input the task gets.
            applyTask.execute(offer.getId());
        }

        @Override
        public String getTitle() {
            return getString(R.string.fragment_title_credit_offer);
        }
    }
}
