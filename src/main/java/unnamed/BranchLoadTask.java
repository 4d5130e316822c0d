/*
 * Background task that fetches the branch list from the bank API and wraps it in a TaskResult for
 * the completion listener.
 */
package unnamed;

import com.renteto.isimplemobile.model.BankBranch;
import com.renteto.isimplemobile.model.BankBranchType;

import java.util.List;

/**
 * Loads the bank's branches of the given type (BankBranchListFragment: ATMs).
 */
public class BranchLoadTask extends AsyncLoadTask<BankBranchType, Void, List<BankBranch>> {

    public BranchLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<BankBranch>> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<List<BankBranch>> loadInBackground(BankBranchType... types) {
        // Only the first type argument is used; calling execute with no type throws
        // ArrayIndexOutOfBoundsException.
        return new TaskResult<>(bankApi.getBankBranches(types[0]));
    }
}
