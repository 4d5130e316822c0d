/*
 * Creates a phone-number transfer on a background task and then asks for its confirmation,
 * returning both results together. The task calls the bank API twice in a fixed order, because the
 * confirmation request needs the id of the document the first call created.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.transferbyphone.SbpTransferByPhoneModel;

public class ByPhoneLoader extends AsyncLoadTask<SbpTransferByPhoneModel, Void, ByPhoneLoader.TransferPayload> {
    /**
     * Carries the created document and its confirmation back to the listener; being an inner
     * class, each instance also keeps a reference to the loader that made it.
     */
    public class TransferPayload {

        IdDocument document;

        ConfirmationInfo confirmation;

        public ConfirmationInfo getConfirmation() {
            return confirmation;
        }

        public IdDocument getDocument() {
            return document;
        }
    }

    public ByPhoneLoader(BankApi api, ProgressView progressView, OnCompleteListener<TransferPayload> listener) {
        super(api, progressView, listener);
    }

    @Override
    protected TaskResult<TransferPayload> loadInBackground(SbpTransferByPhoneModel... parameters) {
        TransferPayload payload = new TransferPayload();
        // Only the first parameter is used; calling the task with no parameters throws
        // ArrayIndexOutOfBoundsException here.
        payload.document = bankApi.createSbpTransferByPhone(parameters[0]);
        payload.confirmation = bankApi.requestConfirmation(payload.document.getId());
        TaskResult<TransferPayload> result = new TaskResult<>(payload);
        return result;
    }
}
