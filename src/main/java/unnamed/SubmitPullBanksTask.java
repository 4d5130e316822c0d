/*
 * Background task that creates a pull-bank setting from a model, then requests confirmation for
 * the new document, returning the id and the confirmation info together in SubmitPullBanksResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.PullBankModel;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

public class SubmitPullBanksTask extends AsyncLoadTask<PullBankModel, Void, SubmitPullBanksTask.SubmitPullBanksResult> {

    public SubmitPullBanksTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SubmitPullBanksResult> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    public TaskResult<SubmitPullBanksResult> loadInBackground(PullBankModel... pullBankModels) {
        SubmitPullBanksResult result = new SubmitPullBanksResult();
        // Only the first model is sent, and an empty argument array throws
        // ArrayIndexOutOfBoundsException; the id obtained here is the one confirmation is
        // requested for.
        result.id = bankApi.createSetPullBank(pullBankModels[0]).getId();
        result.info = bankApi.requestConfirmation(result.id);
        return new TaskResult<>(result);
    }

    public static class SubmitPullBanksResult {
        private String id;
        private ConfirmationInfo info;

        public ConfirmationInfo getSignData() {
            return info;
        }

        public String getResultId() {
            return id;
        }
    }
}
