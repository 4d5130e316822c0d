/*
 * Loads the confirmation info of one document through BankApi.requestConfirmation and wraps it in
 * a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

/**
 * Requests the confirmation info (type, text, tokens) of a created document by its id.
 */
public class ConfirmTask extends AsyncLoadTask<String, Void, ConfirmationInfo> {
    public ConfirmTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<ConfirmationInfo> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<ConfirmationInfo> loadInBackground(String... documentIds) {
        // Only the first id is used; further ids are ignored.
        return new TaskResult<>(bankApi.requestConfirmation(documentIds[0]));
    }
}
