/*
 * Background task that makes two BankApi calls in order, transfer products first and then pull
 * banks. It returns both results in one LoadBanksResult wrapped in a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.SbpPullBanksModel;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

public class LoadBanksTask extends AsyncTaskBase<Void, Void, LoadBanksTask.LoadBanksResult> {

    /**
     * Results of one load. The fields are filled only by loadInBackground.
     */
    public static class LoadBanksResult {
        private TransferProducts transferProducts;
        private SbpPullBanksModel sbpBanks;

        public SbpPullBanksModel getPullBanksModel() {
            return sbpBanks;
        }

        /**
         * Returns the transfer products; there is no separate document object.
         */
        public TransferProducts getDocumentData() {
            return transferProducts;
        }
    }

    public LoadBanksTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<LoadBanksTask.LoadBanksResult> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    public TaskResult<LoadBanksResult> loadInBackground(Void... parameters) {
        LoadBanksResult result = new LoadBanksResult();
        // If this call throws, the second call is not made and no result is returned.
        result.transferProducts = bankApi.getSbpSetBanksProducts();
        result.sbpBanks = bankApi.getSbpPullBanks();
        return new TaskResult<>(result);
    }
}
