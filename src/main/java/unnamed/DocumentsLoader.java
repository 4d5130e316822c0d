/*
 * Loads recent documents in pages of 20, keeps every loaded page in a buffer and reports results
 * to a DocumentCallback. refresh fetches the first page when the buffer is empty, otherwise
 * replays the buffer; loadMore asks for the page after the last buffered document's id. Each
 * request builds a LoadDocumentsTask and starts it one second later through the handler, while the
 * loading and hasMore flags block overlapping or pointless requests. reset cancels the task and
 * clears state, and detach drops the handler so a delayed start does nothing.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.LastDocument;

import java.util.ArrayList;
import java.util.List;

public class DocumentsLoader {

    /**
     * Page size; a page with fewer entries than this means the list has ended.
     */
    private static final int DOCUMENTS_COUNT = 20;

    private final DocumentCallback view;

    private final BankApi dataSource = MyApplication.getInstance().createRequest();

    /**
     * Latest task only; each loadDocuments call replaces it.
     */
    private LoadDocumentsTask loadTask;
    private Handler handler;
    private boolean hasMore = true;
    /**
     * Set before a task is created and cleared in its completion callback or by reset, so at most
     * one request is in flight.
     */
    private boolean loading = false;

    /**
     * Holds every successful page in load order; whether it is empty tells the first page from
     * later ones.
     */
    private class DocumentsBuffer {
        private final List<LastDocument> documents = new ArrayList<>();

        public void addAll(List<LastDocument> documents) {
            this.documents.addAll(documents);
        }
        public List<LastDocument> getDocuments() {
            return this.documents;
        }
    }

    private final DocumentsBuffer buffer;

    public DocumentsLoader(DocumentCallback view, Handler handler) {
        this.view = view;
        this.handler = handler;

        buffer = new DocumentsBuffer();
    }

    private void loadDocuments(String last_id) {

        if (!hasMore || loading) {
            return;
        }

        loading = true;

        loadTask = new LoadDocumentsTask(dataSource, this.view.getPresenter(),
                new OnCompleteListener<List<LastDocument>>() {

                    @Override
                    public void onComplete(TaskResult<List<LastDocument>> taskResult) {

                        loading = false;

                        if (taskResult.isSuccess()) {

                            // Checked before addAll: an empty buffer means this is the first page,
                            // reported as an update; later pages are reported as appended.
                            if (buffer.getDocuments().isEmpty()) {
                                view.onDocumentsUpdated(taskResult.getResult());
                            } else {
                                view.onDocumentsLoaded(taskResult.getResult());
                            }

                            buffer.addAll(taskResult.getResult());

                            // A full page of 20 returns without onLoadingFinished because more may
                            // follow; a page of 7 clears hasMore and falls through to
                            // onLoadingFinished.
                            if (taskResult.getResult().size() < DOCUMENTS_COUNT) {
                                hasMore = false;
                            }
                            else {
                                return;
                            }

                        }
                        else {

                            view.onError(taskResult.getMessage());

                            // With documents already loaded, an error only reports the message;
                            // with none, loading is also marked finished.
                            if (!buffer.getDocuments().isEmpty()) {
                                return;
                            }
                        }

                        view.onLoadingFinished();
                    }
                });

        // The start is delayed by 1000 ms, and last_id is captured for the delayed call.
        handler.postDelayed(() -> runLoadTask(last_id), 1000);
    }

    private void runLoadTask(String last_id) {

        // A null handler means the loader was detached; an AsyncTask can be executed only once, so
        // a running or finished task is not started again.
        if (handler == null || loadTask.getStatus() == AsyncTask.Status.RUNNING
                || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            return;
        }

        ServicePermissions settings = MyApplication.getInstance().getCardSettings();

        // Requests one page after last_id, with the early repayment setting as the close-credits
        // flag, incoming SBP off and statements on.
        loadTask.execute(new LoadDocumentsTask.Params(DOCUMENTS_COUNT, last_id,
                settings.isEarlyRepaymentEnabled(), false,
                true));
    }

    public void loadMore() {
        if (!buffer.getDocuments().isEmpty()) {
            // The last buffered document's id is the reference point for the next page; with an
            // empty buffer nothing is requested.
            loadDocuments(buffer.getDocuments().get(buffer.getDocuments().size() - 1).getId());
        }
    }

    public void detach() {
        handler = null;
    }

    public void reset() {
        if (loadTask != null) {
            // Interrupts a running load; the flags and buffer are then reset so refresh starts
            // again from the first page.
            loadTask.cancel(true);
        }

        loading = false;
        hasMore = true;

        buffer.getDocuments().clear();
    }

    public void refresh() {
        if (buffer.getDocuments().isEmpty()) {
            loadDocuments(null);
        }
        else {
            view.onDocumentsUpdated(buffer.getDocuments());
        }
    }

    /**
     * Loads one page of documents, starting after the point of reference when one is given.
     */
    private static class LoadDocumentsTask extends AsyncLoadTask<LoadDocumentsTask.Params, Void, List<LastDocument>> {

        static class Params {
            final int numberOfEntries;
            final String pointOfReference;
            final boolean showCloseCredits;
            final boolean showIncomingSbp;
            final boolean showStatements;

            Params(int numberOfEntries, String pointOfReference, boolean showCloseCredits,
                   boolean showIncomingSbp, boolean showStatements) {
                this.numberOfEntries = numberOfEntries;
                this.pointOfReference = pointOfReference;
                this.showCloseCredits = showCloseCredits;
                this.showIncomingSbp = showIncomingSbp;
                this.showStatements = showStatements;
            }
        }

        LoadDocumentsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<LastDocument>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<LastDocument>> loadInBackground(Params... params) {
            // Only the first Params element is used.
            Params p = params[0];
            return new TaskResult<>(bankApi.getLastDocuments(p.numberOfEntries, p.pointOfReference,
                    p.showCloseCredits, p.showIncomingSbp, p.showStatements));
        }
    }
}
