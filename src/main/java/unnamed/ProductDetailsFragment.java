/*
 * Shows one banking product at a time in a horizontal snapping pager, with pay, transfer,
 * requisites and statement buttons, and lists the newest operations of the selected product below
 * it. The arguments supply the starting product and product set. On each resume LoadProductsTask
 * fetches products, setProducts rebuilds items, and ContentLastOpsTask fetches operations, which
 * onTransactionsLoaded merges with recent documents, filters, sorts and passes to
 * showTransactions. selectItem keeps selectedItem, currentIndex, the buttons, the title and the
 * arrows in step, and runs whenever the pager settles or data arrives. onDestroy cancels both
 * background tasks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.LastOps;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProductDetailsFragment extends BaseFragment implements DialogListener {
    private androidx.appcompat.app.ActionBar actionBar;
    private Button statementButton;
    private View payContainer;
    private View payButton;
    private View transferButton;
    private Context context;
    private Typeface typeface;
    /**
     * Kept so that onDestroy can cancel the latest product load.
     */
    private LoadProductsTask loadTask;
    private RecyclerView transactionsList;
    private LinearLayoutManager layoutManager;
    /**
     * Index of selectedItem within items; selectItem and restoreSelection set both together.
     */
    private int currentIndex;
    private TextView emptyText;
    private TextView rightArrow;
    private TextView leftArrow;
    /**
     * Kept so that onDestroy can cancel the latest operations load; each loadTransactions call
     * replaces it.
     */
    private ContentLastOpsTask productsTask;
    /**
     * Equals items.size() - 1 after each non-null setProducts, and bounds the right arrow and
     * next-page scrolling.
     */
    private int lastIndex;
    /**
     * Accounts, bills, cards and deposits in that order; setProducts clears and refills this same
     * list, and the same list is handed to the pager adapter.
     */
    private ArrayList<ContentItem> items;
    private ProductDetailsAdapter pagerAdapter;
    private ContentItem selectedItem;

    private void openStatement() {
        Logger2.log("Statement for %s", selectedItem.getFormattedNumber());
        FragmentNavigator.addFragment(StatementFragment.newInstance(), "");
    }

    /**
     * Does nothing while the KORONA_PAY_LINK preference is null or empty.
     */
    private void openPayment(ContentItem item) {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getPreferences().getString("KORONA_PAY_LINK")))
            FragmentNavigator.addFragment(PayIntermediateFragment.newInstance(item), "");
    }

    private void openTransfer() {
        FragmentNavigator.showDialog(TransferByPhoneFragment.newInstance(), "", false, true);
    }

    private void loadProducts() {
        this.loadTask = new LoadProductsTask(MyApplication.getInstance().createRequest(),
                new PushDeviceService(), new OnCompleteListener<Products>() {
            @Override
            public void onComplete(TaskResult taskResult) {
                onProductsLoaded(taskResult);
            }
        });
        this.loadTask.execute(new String[0]);
    }

    /**
     * Requires i to be a valid index into items and the views from onCreateView to exist, since
     * the buttons and arrows are used directly.
     */
    private void selectItem(int i) {
        this.selectedItem = this.items.get(i);
        this.currentIndex = i;
        // Payments are only available for rouble products
        if (this.selectedItem.getCurrencyCode().equals("810")) {
            this.payButton.setBackgroundResource(R.drawable.circle_bg_red);
            this.payButton.setEnabled(true);
            this.statementButton.setVisibility(View.VISIBLE);
        } else {
            this.payButton.setBackgroundResource(R.drawable.circle_bg_grey);
            this.payButton.setEnabled(false);
            this.statementButton.setVisibility(View.INVISIBLE);
        }
        // The action-bar title changes only while the fragment is resumed.
        if (isResumed()) {
            this.actionBar.setTitle(this.selectedItem.getFormattedNumber());
        }
        // 0 is VISIBLE and 8 is GONE: with 3 items, index 0 shows only the right arrow, index 2
        // only the left one, and index 1 shows both.
        this.leftArrow.setVisibility(i > 0 ? 0 : 8);
        this.rightArrow.setVisibility(i >= this.lastIndex ? 8 : 0);
    }

    private void showMessage(String str) {
        Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static accessors used by the anonymous scroll listener in onCreateView.
     */
    static LinearLayoutManager getLayoutManager(ProductDetailsFragment productDetailsFragment) {
        return productDetailsFragment.layoutManager;
    }

    static void selectPosition(ProductDetailsFragment productDetailsFragment, int i) {
        productDetailsFragment.selectItem(i);
    }

    /**
     * Both values go in as Serializable arguments under the keys that onCreate reads back.
     */
    public static Fragment newInstance(ContentItem contentItem, Products products) {
        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_OBJECT", contentItem);
        bundle.putSerializable("EXTRA_PRODUCTS", products);
        productDetailsFragment.setArguments(bundle);
        return productDetailsFragment;
    }

    /**
     * Sends every item with an empty operations map; the result comes back through
     * onTransactionsLoaded.
     */
    private void loadTransactions() {
        this.productsTask = new ContentLastOpsTask(MyApplication.getInstance().createRequest(),
                new PushDeviceService(), new OnCompleteListener<LastState>() {
            @Override
            public void onComplete(TaskResult taskResult) {
                onTransactionsLoaded(taskResult);
            }
        });
        ContentItemsHolder holder = new ContentItemsHolder();
        holder.setItems(this.items);
        holder.setLastOps(new HashMap<ContentItem, LastOps>());
        this.productsTask.execute(holder);
    }

    /**
     * Orders newest first and puts undated transactions after all dated ones: dates d1 before d2
     * plus an undated one sort to d2, d1, undated.
     */
    private static int compareByDate(Transaction transaction, Transaction transaction2) {
        if (transaction.getDocDate() == null && transaction2.getDocDate() == null)
            return 0;
        if (transaction.getDocDate() == null)
            return 1;
        if (transaction2.getDocDate() == null)
            return -1;
        return transaction2.getDocDate().compareTo(transaction.getDocDate());
    }

    private void onTransactionsLoaded(TaskResult taskResult) {
        if (taskResult.isSuccess()) {
            LastState state = (LastState) taskResult.getResult();
            HashMap<ContentItem, LastOps> lastOps = state.getLastOps();
            List<LastDocument> lastDocuments = state.getLastDocuments();
            LastOps currentOps = null;
            // Operations are found by comparing item ids rather than by map lookup, and the first
            // matching entry wins; with no selection or no id, currentOps stays null.
            ContentItem selectedItem = this.selectedItem;
            if (selectedItem != null && selectedItem.getId() != null) {
                Iterator<Map.Entry<ContentItem, LastOps>> it = lastOps.entrySet().iterator();
                while (true) {
                    if (!it.hasNext())
                        break;
                    Map.Entry<ContentItem, LastOps> next = it.next();
                    if (this.selectedItem.getId().equals(next.getKey().getId())) {
                        currentOps = next.getValue();
                        break;
                    }
                }
            }
            // An empty list stands in when no entry matched, so documents can still be added
            // below.
            List<Transaction> arrayList = currentOps != null ? currentOps.getTransactions() : new ArrayList<>();

            // Recent SBP documents are shown alongside the account's transactions
            if (lastDocuments != null && !lastDocuments.isEmpty()) {
                Iterator<LastDocument> documentIterator = lastDocuments.iterator();
                while (documentIterator.hasNext()) {
                    LastDocument document = documentIterator.next();
                    Transaction transaction = new Transaction();
                    transaction.setId(document.getId());
                    transaction.setDocType(document.getDocType());
                    transaction.setName(document.getName());
                    Double amount = document.getAmount();
                    if (amount != null) {
                        // Outgoing phone transfers get a negated amount, so 150.0 is stored as
                        // "-150.0"; a null amount leaves the transaction's amount unset.
                        if ("doc_sbp_transferbyphone".equals(document.getDocType())) {
                            amount = -amount;
                        }
                        transaction.setAmount(String.valueOf(amount));
                    }
                    String docType = document.getDocType();
                    // The two phone-transfer types get fixed descriptions; any other type keeps
                    // the document's own description.
                    transaction.setDescription("doc_sbp_transferbyphone".equals(docType) ? "Перевод по номеру телефона" :
                            "incoming_transfer_sbp".equals(docType) ? "Входящий перевод по номеру телефона" : document.getDescription());
                    transaction.setDocDate(document.getDocDate());
                    arrayList.add(transaction);
                }
            }

            Logger2.log("Size for current: %s", Integer.valueOf(arrayList.size()));
            if (arrayList.size() > 0) {
                // Drops entries whose isFastPayment returns the string "true".
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    if ("true".equals(((Transaction) iterator.next()).isFastPayment())) {
                        iterator.remove();
                    }
                }
                this.emptyText.setVisibility(View.INVISIBLE);
                this.transactionsList.setVisibility(View.VISIBLE);
                // Sorted newest first and capped at five: 8 entries show the first 5, and 3 show
                // all 3.
                Collections.sort(arrayList, (transaction2, transaction3) -> compareByDate(transaction2, transaction3));
                showTransactions(arrayList.size() > 5 ? arrayList.subList(0, 5) : arrayList);
            } else {
                this.transactionsList.setVisibility(View.GONE);
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyText.setText(R.string.product_details_empty);
            }
            // Reapplies the selection so the buttons and arrows match currentIndex; it is skipped
            // when the list has shrunk below that index.
            if (this.currentIndex < this.items.size())
                selectItem(this.currentIndex);
        } else {
            // On failure the list is hidden, the null-data text is shown and the task message
            // appears as a toast.
            this.transactionsList.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText(R.string.product_details_null_data);
            showMessage(taskResult.getMessage());
        }
    }

    private void onPrevClick(RecyclerView recyclerView, View view) {
        // Steps the pager back one page from the first visible position; the scroll listener
        // selects the product once scrolling stops.
        int position = this.layoutManager.findFirstVisibleItemPosition();
        if (position > 0) {
            recyclerView.smoothScrollToPosition(position - 1);
        }
    }

    private void onNextClick(RecyclerView recyclerView, View view) {
        int position = this.layoutManager.findFirstVisibleItemPosition();
        // Stops at lastIndex, so the pager never scrolls past the last product.
        if (position < this.lastIndex) {
            recyclerView.smoothScrollToPosition(position + 1);
        }
    }

    private void onPayClick(View view) {
        openPayment(this.selectedItem);
    }

    private void onTransferClick(View view) {
        openTransfer();
    }

    private void onRequisitesClick(View view) {
        openRequisites();
    }

    private void onStatementClick(View view) {
        openStatement();
    }

    /**
     * Success replaces the product list; failure only shows the message.
     */
    private void onProductsLoaded(TaskResult taskResult) {
        if (taskResult.isSuccess()) {
            setProducts((Products) taskResult.getResult());
        } else {
            showMessage(taskResult.getMessage());
        }
    }

    /**
     * Finds the selected product by id and scrolls the pager to it. If it is missing, the
     * current index stays unchanged.
     */
    private void restoreSelection() {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getId().equals(this.selectedItem.getId())) {
                this.currentIndex = i;
                this.layoutManager.scrollToPosition(this.currentIndex);
                selectItem(this.currentIndex);
                return;
            }
        }
    }

    /**
     * Null products leave items empty, keep lastIndex as it was, and start no operations load.
     */
    private void setProducts(Products products) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        if (products != null) {
            this.items.addAll(products.getAccounts());
            this.items.addAll(products.getBills());
            this.items.addAll(products.getCards());
            this.items.addAll(products.getDeposits());
            // With 2 accounts and 1 card, items holds 3 entries and lastIndex is 2; all-empty
            // lists give -1.
            this.lastIndex = this.items.size() - 1;
            Logger2.log("Updated");
            // Null when this runs from onCreate, before the view is created. The reloaded list
            // may come in another order, so the selected product is found again.
            if (this.pagerAdapter != null) {
                this.pagerAdapter.notifyDataSetChanged();
                restoreSelection();
            }
            // Each non-null product set starts an operations load for the refreshed list.
            loadTransactions();
        }
    }

    private void openRequisites() {
        Logger2.log("Requisites for %s", this.selectedItem.getFormattedNumber());
        FragmentNavigator.addFragment(RequisitesFragment.newInstance(this.selectedItem), "");
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    @Override
    public String getTitle() {
        // Requires selectedItem, which is normally set from the EXTRA_OBJECT argument.
        return this.selectedItem.getFormattedNumber();
    }

    /**
     * Each call builds a new adapter, so the list shows the given transactions in the selected
     * product's currency.
     */
    public void showTransactions(List<Transaction> transactions) {
        TransactionAdapter2 adapter2 = new TransactionAdapter2(this.context, transactions, this.selectedItem.getCurrency());
        adapter2.setListener(new TransactionAdapter2.OnTransactionClickListener() {
            @Override
            public void onTransactionClick(Transaction transaction) {
                Fragment fragment;
                String docType = transaction.getDocType();
                // Transactions without a doc type, and types not listed below, ignore the click.
                if (docType == null)
                    return;
                // SBP pull requests and pull transfers open their own detail fragments, both
                // phone-transfer types open TransferByPhoneFragment with type, id and name, and
                // each opens as a dialog.
                switch (docType) {
                    case "doc_sbp_request_pull":
                        fragment = DocumentDetailFragment.newInstance(transaction.getId(), transaction.getName());
                        break;
                    case "doc_sbp_transferbyphone":
                    case "incoming_transfer_sbp":
                        fragment = TransferByPhoneFragment.newInstance(transaction.getDocType(), transaction.getId(), transaction.getName());
                        break;
                    case "doc_sbp_transfer_pull":
                        fragment = DocumentDetailFragment2.newInstance(transaction.getId(), transaction.getName());
                        break;
                    default:
                        return;
                }
                FragmentNavigator.showDialog(fragment, "", false, true);
            }
        });
        this.transactionsList.setAdapter(adapter2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setHasOptionsMenu(true);
        // Without arguments, selectedItem and items stay null here.
        if (getArguments() != null) {
            this.selectedItem = (ContentItem) getArguments().getSerializable("EXTRA_OBJECT");
            setProducts((Products) getArguments().getSerializable("EXTRA_PRODUCTS"));
        }
        this.context = getContext();
        androidx.fragment.app.FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // The host activity must implement TypefaceProvider or the cast throws; requireNonNull
        // fails first when there is no activity.
        this.typeface = ((TypefaceProvider) activity).getTypeface();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Removes any menu items, so this screen shows no options.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.lexus_product_details_fragment, viewGroup, false);

        // The context must be an AppCompatActivity, since the action bar is taken from it.
        this.actionBar = ((androidx.appcompat.app.AppCompatActivity) this.context).getSupportActionBar();
        RecyclerView recyclerView = rootView.findViewById(R.id.Lexus_product_details_pager);
        recyclerView.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(this.layoutManager);
        this.pagerAdapter = new ProductDetailsAdapter(this.items, this.typeface);
        recyclerView.setAdapter(this.pagerAdapter);
        // PagerSnapHelper makes every fling come to rest on exactly one product.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Select the product the pager settled on once scrolling stops, and load its operations
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView2, int i) {
                super.onScrollStateChanged(recyclerView2, i);
                // 0 is SCROLL_STATE_IDLE, and -1 is NO_POSITION when no item is visible.
                if (i == 0) {
                    int position = ProductDetailsFragment.getLayoutManager(ProductDetailsFragment.this).findFirstVisibleItemPosition();
                    if (position != -1) {
                        ProductDetailsFragment.selectPosition(ProductDetailsFragment.this, position);
                        // Every settle reloads the operations, so moving to a new product
                        // refreshes the list.
                        loadTransactions();
                    }
                }
            }
        });
        this.leftArrow = rootView.findViewById(R.id.Lexus_product_details_pager_left);
        this.rightArrow = rootView.findViewById(R.id.Lexus_product_details_accounts_right);
        this.leftArrow.setOnClickListener(view -> onPrevClick(recyclerView, view));
        this.rightArrow.setOnClickListener(view -> onNextClick(recyclerView, view));
        this.payContainer = rootView.findViewById(R.id.Lexus_product_details_pay);
        this.payButton = rootView.findViewById(R.id.Lexus_product_details_pay_button);
        this.payButton.setOnClickListener(view -> onPayClick(view));
        this.transferButton = rootView.findViewById(R.id.toyota_product_details_transfer_button);
        this.transferButton.setOnClickListener(view -> onTransferClick(view));
        // The transfer button is enabled only when the card settings allow transfers.
        this.transferButton.setEnabled(MyApplication.getInstance().getCardSettings().isTransferEnabled());
        rootView.findViewById(R.id.Lexus_product_details_req_button).setOnClickListener(view -> onRequisitesClick(view));
        this.emptyText = rootView.findViewById(R.id.Lexus_product_details_list_update);
        this.statementButton = rootView.findViewById(R.id.Lexus_product_details_btn_statement);
        this.statementButton.setOnClickListener(view -> onStatementClick(view));
        this.transactionsList = rootView.findViewById(R.id.Lexus_product_transactions_list);
        this.transactionsList.setLayoutManager(new LinearLayoutManager(this.context));
        this.transactionsList.setNestedScrollingEnabled(false);
        // Now that the views exist, scrolls the pager to selectedItem and applies selectItem.
        restoreSelection();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels whichever of the two tasks was started, interrupting it if it is running.
        AsyncTask productsTask = this.productsTask;
        if (productsTask != null) {
            productsTask.cancel(true);
        }
        LoadProductsTask loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("on Resume");
        // Products are fetched again on every resume, which then reloads the operations.
        loadProducts();
    }
}
