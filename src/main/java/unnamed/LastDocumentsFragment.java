/*
 * Keeps every fetched document in one list that backs the adapter, so paging only appends and
 * notifies. load() asks for the page after the last shown id, using the current filter. Scrolling
 * near the end and the first view creation trigger it, and its guards stop overlapping or
 * pointless requests. Applying a filter replaces the stored filter, cancels the running load and
 * restarts from an empty list. Results that arrive after the fragment is detached are dropped, and
 * onDestroy cancels both background tasks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.Products;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Operations history: the client's documents, newest first, a page at a time (LastDocumentsLoader),
 * narrowed by the filter screen (LastDocumentsFilterFragment). A tapped document opens through
 * DocumentPresenter: a transfer is loaded again and shown in its form, anything else in its details.
 */
public class LastDocumentsFragment extends BaseFragment implements DialogListener, LastDocumentsFilterFragment.Listener {
    /**
     * A page returning fewer than 20 documents ends paging: 20 keeps hasMore true, while 13 sets
     * it false.
     */
    private static final int PAGE_SIZE = 20;

    public static Fragment newInstance() {
        return new LastDocumentsFragment();
    }

    /**
     * Passed to the ArrayAdapter as its backing list, so changes here show after
     * notifyDataSetChanged. It outlives the view, which keeps the loaded pages when the view is
     * rebuilt.
     */
    private final List<LastDocument> documents = new ArrayList<>();
    private ArrayAdapter<LastDocument> adapter;
    private TextView emptyView;
    private LastDocumentsLoader loader;
    private LoadProductsTask productsTask;
    private DocumentPresenter presenter;
    /**
     * Cleared by a short page or a failed load; only onFilterApplied sets it back to true.
     */
    private boolean hasMore = true;

    /**
     * The current filter, sent with every page so that all pages match; only onFilterApplied
     * replaces it.
     */
    private String product;
    private Double amountFrom;
    private Double amountTo;
    private Date dateFrom;
    private Date dateTo;
    private boolean progress;
    private boolean succeed;
    private boolean cancelled;

    @Override
    public String getTitle() {
        return getString(R.string.last_documents_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter = new DocumentPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_last_documents, container, false);
        emptyView = view.findViewById(R.id.fragment_last_documents_empty);
        ListView list = view.findViewById(R.id.fragment_last_documents_list);
        adapter = new ArrayAdapter<LastDocument>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, documents) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass fills text1 from toString(); both texts are then overwritten from
                // the document.
                View row = super.getView(position, convertView, parent);
                LastDocument doc = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(describe(doc));
                ((TextView) row.findViewById(android.R.id.text2)).setText(doc.getStatusCaption());
                return row;
            }
        };
        list.setAdapter(adapter);
        // The list has no header, so the click position indexes documents directly.
        list.setOnItemClickListener((parent, v, position, id) -> presenter.processDocument(documents.get(position)));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int state) {
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                // Example: first 10, visible 10 and total 20 give 20 >= 20 and a load. onScroll
                // fires repeatedly, and load()'s guard stops duplicate requests.
                if (total > 0 && first + visible >= total) {
                    load();
                }
            }
        });
        // Loads only when nothing is loaded yet, so a rebuilt view reuses the pages already
        // fetched.
        if (documents.isEmpty()) {
            load();
        }
        return view;
    }

    /** "07.12.2026 Перевод в другой банк 5 000.00 RUB": date, name and amount of a row. */
    private static String describe(LastDocument doc) {
        // The date is skipped when null, the name falls back to the type, and the currency is
        // added only together with an amount.
        StringBuilder text = new StringBuilder();
        if (doc.getDocDate() != null) {
            text.append(new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(doc.getDocDate())).append(' ');
        }
        text.append(doc.getName() != null ? doc.getName() : doc.getDocType());
        if (doc.getAmount() != null) {
            text.append(' ').append(new DefaultAmountFormatter().formatAmount(doc.getAmount()));
            if (doc.getCurrCodeIso() != null) {
                text.append(' ').append(doc.getCurrCodeIso());
            }
        }
        return text.toString();
    }

    /**
     * Loads the next page after the last document shown, unless one is loading or the last page
     * was short.
     */
    private void load() {
        // A loader that is still pending or running blocks a second one.
        if (!hasMore || (loader != null && loader.getStatus() != android.os.AsyncTask.Status.FINISHED)) {
            return;
        }
        // The last shown id is the paging cursor; null asks for the first page.
        String last = documents.isEmpty() ? null : documents.get(documents.size() - 1).getId();
        loader = new LastDocumentsLoader(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity(), false), this::onLoaded);
        loader.execute(new LastDocumentsLoader.Params(last, String.valueOf(PAGE_SIZE), product,
                amountFrom, amountTo, dateFrom, dateTo, progress, succeed, cancelled));
    }

    private void onLoaded(TaskResult<List<LastDocument>> result) {
        // The fragment may have been detached while loading; in that case the result is dropped.
        if (!isAdded()) {
            return;
        }
        if (!result.isSuccess()) {
            // A failed load stops scroll-triggered retries until a new filter resets hasMore.
            hasMore = false;
            presenter.showError(result.getMessage());
            return;
        }
        // Judged on this page's size, before the page is appended.
        hasMore = result.getResult().size() >= PAGE_SIZE;
        documents.addAll(result.getResult());
        adapter.notifyDataSetChanged();
        // The empty text shows only after a successful load that leaves no documents at all.
        emptyView.setVisibility(documents.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added elsewhere, so the menu holds only the filter item.
        menu.clear();
        inflater.inflate(R.menu.filter_menu, menu);
    }

    /**
     * The filter offers the client's accounts, so they are loaded before it opens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.filter) {
            return super.onOptionsItemSelected(item);
        }
        productsTask = new LoadProductsTask(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity(), false), this::openFilter);
        productsTask.execute();
        return true;
    }

    private void openFilter(TaskResult<Products> result) {
        if (!isAdded()) {
            return;
        }
        if (!result.isSuccess()) {
            presenter.showError(result.getMessage());
            return;
        }
        // The filter screen gets the current values as its starting point, and this fragment, the
        // Listener, is set as its target fragment.
        Fragment filter = LastDocumentsFilterFragment.newInstance(result.getResult(), product, amountFrom, amountTo,
                dateFrom, dateTo, progress, succeed, cancelled);
        filter.setTargetFragment(this, 0);
        FragmentNavigator.addFragment(filter, "");
    }

    @Override
    public void onFilterApplied(String product, Double amountFrom, Double amountTo, Date dateFrom, Date dateTo,
                                boolean progress, boolean succeed, boolean cancelled) {
        this.product = product;
        this.amountFrom = amountFrom;
        this.amountTo = amountTo;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.progress = progress;
        this.succeed = succeed;
        this.cancelled = cancelled;
        // The running page belongs to the old filter, so it is cancelled; setting loader to null
        // lets load()'s guard pass at once.
        if (loader != null) {
            loader.cancel(true);
        }
        loader = null;
        // Starting over from an empty list makes the next request use a null cursor.
        documents.clear();
        hasMore = true;
        // The adapter is null when the filter is applied before the view exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        load();
    }

    @Override
    public void onDestroy() {
        // Either task may still be running; each non-null one is cancelled and may be interrupted.
        for (android.os.AsyncTask<?, ?, ?> task : new android.os.AsyncTask<?, ?, ?>[]{loader, productsTask}) {
            if (task != null) {
                task.cancel(true);
            }
        }
        presenter.cancelLoad();
        super.onDestroy();
    }
}
