/*
 * Runs getEarlyRepaymentDocument as the background step and wraps the returned document in a
 * TaskResult for the listener handed to the constructor.
 */
package unnamed;

import com.renteto.isimplemobile.model.EarlyRepaymentDocument;

/**
 * Loads the early-repayment request with the id given to execute.
 */
public class EarlyRepaymentTask extends AsyncLoadTask<String, Void, EarlyRepaymentDocument> {

    public EarlyRepaymentTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<EarlyRepaymentDocument> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<EarlyRepaymentDocument> loadInBackground(String... params) {
        // Needs at least one argument; only the first is read.
        return new TaskResult<>(bankApi.getEarlyRepaymentDocument(params[0]));
    }
}
