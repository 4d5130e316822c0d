/*
 * Base screen for one product's details. It takes the product from its arguments, lists the
 * product's data through a key-value adapter and leaves filling that list to subclasses via
 * refreshContent. refreshContent runs once the view exists and again after the product's alias
 * changes. The edit menu action opens ProductEditFragment with this fragment as its update
 * listener, and onProductUpdated stores the new alias and refreshes. An optional footer button
 * opens the product's statement.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.ContentItem;

public abstract class AbstractProductDetailFragment<T extends ContentItem> extends Fragment implements DialogListener, ProductNumberProvider, ProductUpdateListener {

	protected AmountFormatter amountFormatter;
	protected DateFormatter dateFormatter;
	protected ListView listView;
	protected KeyValueAdapter adapter;
	/**
	 * Product read from the "EXTRA_OBJECT" argument in onCreate; most methods here use it without
	 * a null check.
	 */
	protected T item;

	/**
	 * Read from "EXTRA_SHOW_STATEMENT" and true when that key is absent; onCreateView checks it to
	 * decide whether to add the statement footer.
	 */
	private boolean showStatement;

	@Override
	public String getFormattedNumber() {
		return item != null ? item.getFormattedNumber() : null;
	}

	protected void trackEvent(String action, String label) {
		// Null and empty labels are dropped, so only pairs with visible text reach the adapter.
		if (label != null && !label.equals("")) {
			adapter.add(action, label);
		}
	}

	protected String getCurrency() {
		return item.getCurrency();
	}

	public int getLayoutResId() {
		return R.layout.product_detail_fragment;
	}

	@Override
	public void onProductUpdated(final String alias) {
		item.setAlias(alias);
		refreshContent();
	}

	protected abstract void refreshContent();

	@Override
	public String getTitle() {
		return getString(R.string.fragment_title_more);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Without arguments, item, amountFormatter and dateFormatter all stay null and later calls on them will
		// throw.
		Bundle arguments = getArguments();
		if (arguments != null) {
			item = (T) arguments.getSerializable("EXTRA_OBJECT");
			showStatement = arguments.getBoolean("EXTRA_SHOW_STATEMENT", true);

			// Must run after item is assigned, because getCurrency reads the product's currency.
			amountFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), getCurrency());
			dateFormatter = new DateFormatter2();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first leaves only the product_detail entries in the menu.
		menu.clear();
		inflater.inflate(R.menu.product_detail, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResId(), container, false);
		listView = view.findViewById(R.id.product_detail_list);

		if (showStatement) {
			Button button = (Button) inflater.inflate(R.layout.load_more_item, listView, false);
			button.setText("Выписка");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					FragmentNavigator.navigate(((MainActivity) getActivity()).getProfileRepository().createStatementFragment(item), "");
				}
			});

			listView.addFooterView(button);
		}

		adapter = new KeyValueAdapter(getActivity());
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The parameter shadows the item field, so the product is reached through this.item.
		if (item.getItemId() == R.id.action_edit) {

			FragmentNavigator.navigate(ProductEditFragment.newInstanceWithListener(
					this.item.getAlias(), this.item.getId(), this), "");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs here rather than in onCreate so that the listView and adapter built in onCreateView
		// already exist.
		refreshContent();
	}
}
