/*
 * onPreExecute shows the progress view on the UI thread. doInBackground runs loadInBackground on a
 * worker thread and turns any exception into a failed TaskResult. onPostExecute hides the progress
 * and passes the result to the listener. A cancelled task hides the progress but never reaches the
 * listener, and both the view and the listener may be null.
 */
package unnamed;

import android.os.AsyncTask;

import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

/**
 * Background request of the app: shows the progress view while loadInBackground runs, turns a
 * server error into a failed TaskResult and hands the result to the listener.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, TaskResult<Result>> {
    protected static final Logger LOG = LoggerManager.getLogger();

    protected final BankApi bankApi;
    private final ProgressView progressView;
    private final OnCompleteListener<Result> listener;

    public AsyncTaskBase(BankApi bankApi, ProgressView progressView, OnCompleteListener<Result> listener) {
        this.bankApi = bankApi;
        this.progressView = progressView;
        this.listener = listener;
    }

    protected abstract TaskResult<Result> loadInBackground(Params... params);

    @Override
    protected TaskResult<Result> doInBackground(Params... params) {
        try {
            // Every exception is caught, so the listener sees failures as results, never as
            // crashes.
            return loadInBackground(params);
        } catch (ServerException e) {
            // The server's own code and its count of attempts left are kept, unlike in the generic
            // case below.
            LOG.e("Error: %s", e.getMessage());
            // Warnings may be confirmed and sent again, so they are the retryable kind (type 2).
            return new TaskResult<>(e.getCode(), e.isWarning() ? 2 : 1, e.getMessage(), e.getLeftAttempts());
        } catch (Exception e) {
            LOG.e("Error: %s", e.getMessage());
            // Code -1 marks a failure that is not from the server; String.valueOf turns a null
            // message into the text "null".
            return new TaskResult<>(-1, 1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.showProgress();
        }
    }

    @Override
    protected void onPostExecute(TaskResult<Result> result) {
        if (progressView != null) {
            progressView.hideProgress();
        }
        if (listener != null) {
            listener.onComplete(result);
        }
    }

    @Override
    protected void onCancelled() {
        // Without this, a spinner shown in onPreExecute would stay up after cancel, since
        // onPostExecute does not run.
        if (progressView != null) {
            progressView.hideProgress();
        }
    }
}
