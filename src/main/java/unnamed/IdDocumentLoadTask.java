/*
 * A background loader that fetches an IdDocument through BankDirectory and wraps it in a
 * TaskResult for the listener. params must hold a String first and a Boolean second, or the casts
 * throw.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;

public class IdDocumentLoadTask extends AsyncLoadTask<Object, Void, IdDocument> {
    public IdDocumentLoadTask(BankApi bankApi,
                              ProgressView progressView,
                              OnCompleteListener<IdDocument> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<IdDocument> loadInBackground(Object... params) {
        IdDocument document = BankDirectory.getIdDocument((String)params[0], (Boolean)params[1]);
        return new TaskResult<>(document);
    }
}
