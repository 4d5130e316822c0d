/*
 * Looks up a CorrAccount by the first string parameter through BankDirectory.getCorrAccount in the
 * background and hands it, wrapped in a TaskResult, to the completion listener.
 */
package unnamed;

import com.renteto.isimplemobile.model.transferrur.CorrAccount;

public class CorrAccountTask extends AsyncTaskBase<String, Void, CorrAccount> {

    public CorrAccountTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<CorrAccount> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<CorrAccount> loadInBackground(String... params) {
        // Only params[0] is read and any further parameters are ignored; a call with no parameters
        // throws ArrayIndexOutOfBoundsException.
        return new TaskResult<>(BankDirectory.getCorrAccount(params[0]));
    }
}
