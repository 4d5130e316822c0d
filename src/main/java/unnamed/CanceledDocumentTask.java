/*
 * Background task that cancels a document through BankDirectory. Only the first string parameter
 * is passed on, and the returned model is wrapped in a TaskResult for the AsyncLoadTask base.
 */
package unnamed;

import com.renteto.isimplemobile.model.CanceledDocumentModel;

public final class CanceledDocumentTask extends AsyncLoadTask<String, Void, CanceledDocumentModel> {
    public CanceledDocumentTask(BankApi api, ProgressView progressContext, OnCompleteListener<CanceledDocumentModel> callback) {
        super(api, progressContext, callback);
    }

    @Override
    protected TaskResult<CanceledDocumentModel> loadInBackground(String... params) {
        return new TaskResult<>(BankDirectory.cancelDocument(params[0]));
    }
}
