/*
 * Searches the bank directory with a query string on a background task and hands the resulting
 * list to the listener through the base task, which also gets the progress view.
 */
package unnamed;

import com.renteto.isimplemobile.model.directory.Bank1;

import java.util.List;

public class BankDirectorySearchTask extends AsyncLoadTask<String, Void, List<Bank1>> {
    public BankDirectorySearchTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<Bank1>> resultListener) {
        super(bankApi, progressView, resultListener);
    }

    @Override
    protected TaskResult<List<Bank1>> loadInBackground(String... params) {
        // Only the first argument is used as the search query.
        return new TaskResult<>(BankDirectory.findBanks(params[0]));
    }
}
