/*
 * Runs the requests screen: a set of action rows that open dialogs, plus a paged history of recent
 * documents. A DocumentsLoader created in onCreate does the loading and reports back through the
 * DocumentCallback methods. onDocumentsUpdated installs the list adapter, onDocumentsLoaded
 * appends later pages, onLoadingFinished hides the load-more row and onError shows a toast. The
 * presenter follows the lifecycle: refresh on resume, reset on pause and detach on destroy. Paging
 * is driven by the outer NestedScrollView's scroll callback, which is attached only after the
 * first adapter is set.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.WorkCalendarDay;

import java.util.List;

public class FragmentManagerHolder extends BaseFragment implements DialogListener, DocumentCallback {

    public static Fragment newInstance() {
        return new FragmentManagerHolder();
    }

    private DocumentsLoader presenter;

    private RecyclerView historyView;
    private NestedScrollView scrollView;
    private View loadMoreView;

    private static void onStatementClick(View view) {

        FragmentNavigator.showDialog(StatementFragment.newInstance(),"", false, true);
    }

    /**
     * The host activity must be a RootActivity, or the cast throws. With no work-calendar days, a
     * non-cancelable error dialog tagged INFO_DIALOG is shown instead of the repayment form.
     */
    private void onEarlyRepaymentClick(View view) {

        RootActivity activity = (RootActivity)getActivity();
        List<WorkCalendarDay> workCalendarDays = activity.getWorkCalendarDays();

        if (workCalendarDays == null || workCalendarDays.size() == 0) {
            DialogFragment errorDialog = ErrorDialogFactory.newInstance(null, "", getString(R.string.no_work_calendar), "OK");
            errorDialog.setCancelable(false);
            errorDialog.show(getFragmentManager(), "INFO_DIALOG");

        } else {

            FragmentNavigator.showDialog(EarlyRepaymentFragment.newInstance(), "", false, true);
        }
    }

    private static void onCloseClick(View view) {
    }

    private View sbpTransferView;

    private static void onSbpTransferClick(View view) {
        FragmentNavigator.showDialog(TransferByPhoneFragment.newInstance(), "", false, true);
    }

    /**
     * Chooses the screen from the document's type. The first three cases open a dialog through the
     * shared showDialog call at the end. The pull types and every other document are pushed as
     * fragments and return early. A request_close_cred document opens the repayment form only
     * while its status is new; otherwise it gets the generic details screen.
     */
    private static void openDocument(LastDocument document) {

        Fragment fragment;
        if ("new".equals(document.getStatus()) && "request_close_cred".equals(document.getDocType())) {
            fragment = EarlyRepaymentFragment.newInstanceWithDocumentId(document.getId());
        } else if ("request_cancel".equals(document.getDocType())) {
            fragment = RequestCancelFragment.Companion.newInstance(document);
        } else if ("doc_sbp_transferbyphone".equals(document.getDocType())) {
            fragment = TransferByPhoneFragment.newInstance(document.getDocType(), document.getId(), document.getName());
        } else if ("doc_sbp_transfer_pull".equals(document.getDocType())) {
            FragmentNavigator.addFragment(DocumentDetailFragment2.newInstance(document.getId(), document.getName()), "");
            return;
        } else if ("doc_sbp_request_pull".equals(document.getDocType())) {
            FragmentNavigator.addFragment(DocumentDetailFragment.newInstance(document.getId(), document.getName()), "");
            return;
        } else {
            FragmentNavigator.addFragment(DocumentDetailsFragment.newInstance(document), "");
            return;
        }

        FragmentNavigator.showDialog(fragment,"", false, true);
    }

    // Loads the next page once the user scrolls down to the bottom of the content.
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        int scrollBottom = v.getChildCount() - 1;
        if (v.getChildAt(scrollBottom) != null) {
            if (scrollY >= (v.getChildAt(scrollBottom).getMeasuredHeight() - v.getMeasuredHeight()) &&
                    scrollY > oldScrollY) {
                presenter.loadMore();
            }
        }
    }

    @Override
    public void onDocumentsLoaded(List<LastDocument> list) {
        // A page that arrives before any adapter exists, or when the adapter is of another type,
        // is dropped.
        if (historyView.getAdapter() instanceof DocumentListAdapter) {
            ((DocumentListAdapter)historyView.getAdapter()).addDocuments(list);
        }
    }

    @Override
    public void onLoadingFinished() {
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call returns a new ProgressView whose methods do nothing, so loader progress is never
     * shown on this screen.
     */
    @Override
    public ProgressView getPresenter() {
        return new ProgressView() {
            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }
        };
    }

    @Override
    public String getTitle() {
        return getString(R.string.requests_title);
    }


    @Override
    public void onDocumentsUpdated(List<LastDocument> list) {
        // Only the first update installs the adapter and the scroll listener; later updates leave
        // the existing adapter and its items unchanged. Because of this, loadMore cannot fire
        // before the first page is shown.
        if (historyView.getAdapter() == null) {
            historyView.setAdapter(new DocumentListAdapter(list, document -> openDocument(document)));

            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY)
                    -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Handler updateHandler = new Handler();
        // The Handler is created on the thread running onCreate, so work the loader posts to it
        // runs on that thread's looper.
        presenter = new DocumentsLoader(this, updateHandler);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears entries already in the menu before the superclass fills it, so this screen shows
        // no leftover items.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_requests, container, false);

        view.findViewById(R.id.fragment_requests_statement_view).setOnClickListener(view1 -> onStatementClick(view1));
        view.findViewById(R.id.fragment_requests_close_view).setOnClickListener(view1 -> onCloseClick(view1));

        View early_repayment_view = view.findViewById(R.id.fragment_requests_early_repayment);
        // The row starts hidden and gets a click listener only when early repayment is enabled in
        // the card settings.
        early_repayment_view.setVisibility(View.GONE);
        if(MyApplication.getInstance().getCardSettings().isEarlyRepaymentEnabled()) {
            early_repayment_view.setVisibility(View.VISIBLE);
            early_repayment_view.setOnClickListener(view1 -> onEarlyRepaymentClick(view1));
        } else {
            early_repayment_view.setVisibility(View.GONE);
        }

        sbpTransferView = view.findViewById(R.id.fragment_requests_sbp_transfer_by_phone_view);
        View.OnClickListener clickListener = null;
        if(MyApplication.getInstance().getCardSettings().isSbpTransferEnabled()) {
            sbpTransferView.setVisibility(View.VISIBLE);
            clickListener = view1 -> onSbpTransferClick(view1);
        } else {
            sbpTransferView.setVisibility(View.GONE);
        }
        // When SBP transfer is disabled, the listener is null, which removes any click handling
        // from the hidden row.
        sbpTransferView.setOnClickListener(clickListener);

        historyView = view.findViewById(R.id.fragment_requests_history_view);
        historyView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is disabled because the list sits inside the NestedScrollView. The
        // outer view scrolls, and its callback is what triggers paging.
        historyView.setNestedScrollingEnabled(false);
        historyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        scrollView = view.findViewById(R.id.fragment_requests_scroll_view);
        loadMoreView = view.findViewById(R.id.fragment_requests_load_more_view);
        return view;
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }
}
