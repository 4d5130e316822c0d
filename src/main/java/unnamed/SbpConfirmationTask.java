/*
 * Background task that builds ConfirmationData for an SBP pull transfer. It may first confirm the
 * transfer, then requests confirmation info by the model's id.
 */
package unnamed;

import com.renteto.isimplemobile.model.SbpTransferPullModel;
import com.renteto.isimplemobile.model.confirmation.ConfirmationData;

public class SbpConfirmationTask extends AsyncLoadTask<SbpTransferPullModel, Void, ConfirmationData> {
    public SbpConfirmationTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<ConfirmationData> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override  // unnamed.AsyncLoadTask
    protected TaskResult<ConfirmationData> loadInBackground(SbpTransferPullModel... models) {
        ConfirmationData confirmationData = new ConfirmationData();
        String status = models[0].getStatus();
        // Only the first model is used. Its status is read and then cleared to null before either
        // request, so both calls see the model without a status.
        models[0].setStatus(null);
        // The transfer is confirmed, and setDocument called, only when the status was
        // "wait_confirm".
        if("wait_confirm".equals(status)) {
            confirmationData.setDocument(bankApi.confirmSbpTransferPull(models[0]));
        }
        confirmationData.setConfirmationInfo(bankApi.requestConfirmation(models[0].getId()));
        return new TaskResult<>(confirmationData);
    }
}
