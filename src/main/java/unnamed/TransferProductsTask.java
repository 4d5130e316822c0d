/*
 * Loads transfer products in the background for the CorrDirection passed as the first argument,
 * and wraps the bank API's answer in a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.transferrur.CorrDirection;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

public class TransferProductsTask extends AsyncTaskBase<Object, Void, TransferProducts> {
    public TransferProductsTask(BankApi bank, ProgressView progressView, OnCompleteListener<TransferProducts> onCompleteListener) {
        super(bank, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<TransferProducts> loadInBackground(Object... args) {
        TaskResult<TransferProducts> result;
        // args[0] must be a CorrDirection or null. Any other type throws ClassCastException, and
        // calling with no arguments throws ArrayIndexOutOfBoundsException.
        result = new TaskResult<TransferProducts>(bankApi.getTransferProducts((CorrDirection)args[0]));
        return result;
    }
}
