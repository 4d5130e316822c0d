/*
 * Background task that saves a RUR transfer through bankApi. Unless the request is a draft, it
 * then requests a confirmation for the new document. The result bundles the created document's id
 * and that confirmation, which stays null for drafts.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.transferrur.DocumentModel;

public class SaveDocumentTask extends AsyncLoadTask<SaveDocumentTask.DocumentRequest, Void, SaveDocumentTask.DocumentState> {

    public static class DocumentRequest {

        private boolean confirmed;
        private DocumentModel model;
        private boolean draft;

        /**
         * Leaves draft false, so saving also requests confirmation.
         */
        public DocumentRequest(boolean confirmed, DocumentModel model) {
            this.confirmed = confirmed;
            this.model = model;
        }

        public DocumentRequest(boolean confirmed, DocumentModel model, boolean draft) {
            this.confirmed = confirmed;
            this.model = model;
            this.draft = draft;
        }
    }

    /**
     * Non-static inner class whose fields loadInBackground sets directly.
     */
    public class DocumentState {

        private IdDocument document;
        private ConfirmationInfo confirmation;

        public ConfirmationInfo getConfirmation() {
            return confirmation;
        }

        public IdDocument getDocument() {
            return document;
        }
    }

    public SaveDocumentTask(BankApi api, ProgressView progressView, OnCompleteListener<DocumentState> completeListener) {
        super(api, progressView, completeListener);
    }

    @Override
    protected TaskResult<DocumentState> loadInBackground(DocumentRequest... params) {
        DocumentState state = new DocumentState();

        state.document = new IdDocument();
        state.document.setId(bankApi.createTransferRur(params[0].model, params[0].confirmed).getId());

        if (!params[0].draft) {
            state.confirmation = bankApi.requestConfirmation(state.document.getId());
        }
        return new TaskResult<>(state);
    }
}
