/*
 * Root screen listing the bank's account offers. Once the view exists it starts a background load.
 * On success it sorts the offers and shows them in a vertical RecyclerView whose rows open either
 * the offer-opening screen or the offer-details screen. A failed load shows an error dialog
 * instead. The load task is kept so onDestroy can cancel it while it is still running.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.AccountOffer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountOfferListFragment extends BaseFragment implements DialogListener {

	protected RecyclerView recyclerView;
	protected List<AccountOffer> offers;

	/**
	 * Latest load task, kept only so onDestroy can cancel it.
	 */
	private AccountOffersLoadTask loadTask;

	public static Fragment newInstance() {
		return new AccountOfferListFragment();
	}

	private void loadAccountOffers() {
		loadTask = new AccountOffersLoadTask(MyApplication.getInstance().createRequest(),
				new ActivityHost(getActivity()),
				line -> {
					if(line.isSuccess()){
						offers = line.getResult();

						// Sorts in place by currency code, then by caption; e.g. RUB/"B", USD/"A",
						// RUB/"A" ends as RUB/"A", RUB/"B", USD/"A".
						Collections.sort(offers, new AccountOfferComparator());
						showOffers();
					} else {
						// On failure the list gets no adapter, and the result's message is shown
						// in an error dialog.
						ErrorDialogFactory.create(line.getMessage()).show(getFragmentManager(), DialogTags.ERROR_DIALOG);
					}
				});
		loadTask.execute();
	}

	@Override
	public boolean isRootScreen() {
		return true;
	}

	protected void showOffers() {
		// Each call builds a fresh adapter over the current offers list.
		recyclerView.setAdapter(new AccountOfferAdapter(offers, new AccountOfferAdapter.OfferClickListener() {
			@Override
			public void onOpenClick(AccountOffer accountOffer) {
				FragmentNavigator.navigate(((MainActivity) getActivity()).getFragmentFactory().createAccountOfferOpenFragment(accountOffer), "AccountOfferOpenFragment");
			}

			@Override
			public void onDetailsClick(AccountOffer accountOffer) {
				FragmentNavigator.navigate(((MainActivity) getActivity()).getFragmentFactory().createAccountOfferDetailsFragment(accountOffer), "AccountOfferDetailsFragment");
			}
		}));
	}

	@Override
	public String getTitle() {
		return getString(R.string.fragment_title_account_offers_list);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// No menu items are inflated, so the menu stays empty on this screen.
		menu.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.account_offer_list_fragment, container, false);

		recyclerView = view.findViewById(R.id.account_offer_list_fragment_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only a task that is still running is cancelled; true allows its worker thread to be
		// interrupted.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		loadAccountOffers();
	}

	class AccountOfferComparator implements Comparator<AccountOffer> {

		@Override
		public int compare(AccountOffer lhs, AccountOffer rhs) {
			String l;
			String r;

			// Currency codes are compared case-insensitively, so "usd" and "USD" count as one
			// currency and the order falls through to the captions.
			boolean stringsEqual = lhs.getCurrCode().compareToIgnoreCase(rhs.getCurrCode()) == 0;
			if (stringsEqual) {
				l = lhs.getCaption();
				r = rhs.getCaption();
			} else {
				l = lhs.getCurrCode();
				r = rhs.getCurrCode();
			}

			return l.compareToIgnoreCase(r);
		}
	}

	/**
	 * Loads the bank's account offers.
	 */
	static class AccountOffersLoadTask extends AsyncLoadTask<Void, Void, List<AccountOffer>> {

		AccountOffersLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<AccountOffer>> listener) {
			super(bankApi, progressView, listener);
		}

		@Override
		protected TaskResult<List<AccountOffer>> loadInBackground(Void... params) {
			// The offers come from the bank API unsorted here; sorting happens on the listener
			// side in loadAccountOffers.
			return new TaskResult<>(bankApi.getAccountOffers());
		}
	}
}
