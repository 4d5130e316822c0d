/*
 * Background task that fetches one document through the bank API and wraps it in a TaskResult for
 * the listener.
 */
package unnamed;

import com.renteto.isimplemobile.model.LastDocument;

/**
 * Loads one document by module, type and id (execute(docModule, docType, docId)).
 */
public class LastDocLoader extends AsyncLoadTask<String, Void, LastDocument> {

    public LastDocLoader(BankApi bankApi, ProgressView progressView, OnCompleteListener<LastDocument> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<LastDocument> loadInBackground(String... params) {
        // params must hold at least three strings in the order module, type, id; fewer throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return new TaskResult<>(bankApi.getLastDocument(params[0], params[1], params[2]));
    }
}
