/*
 * Creates a transfer document through BankApi in the background and, unless it is already
 * confirmed, requests confirmation data for it. Params carries the document, the first flag and
 * the confirmed flag, and singleMode picks which BankApi call creates the document.
 */
package unnamed;

import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.selftransfer.DocumentModel;
import com.renteto.isimplemobile.model.selftransfer.TransferSelfDocument;

public class SelfTransferTask extends AsyncLoadTask<SelfTransferTask.Params, Void, SelfTransferTask.Result> {

    /**
     * Fields are reached only through the static accessors, which take the Params instance as an
     * argument.
     */
    public static class Params {
        private boolean first;
        private boolean confirmed;
        private DocumentModel document;
        public Params(boolean first, DocumentModel document, boolean confirmed) {
            this.first = first;
            this.document = document;
            this.confirmed = confirmed;
        }

        static DocumentModel getDocument(Params params) {
            return params.document;
        }

        static boolean isConfirmed(Params params) {
            return params.confirmed;
        }
        static boolean isFirst(Params params) {
            return params.first;
        }
    }

    public class Result {
        TransferSelfDocument document;
        ConfirmationInfo confirmation;
        public ConfirmationInfo getConfirmation() {
            return confirmation;
        }
        public TransferSelfDocument getDocument() {
            return document;
        }
    }

    /**
     * When true, the document is created with createCreditPayDocument; otherwise it is created
     * with createSelfTransfer.
     */
    boolean singleMode;

    public SelfTransferTask(BankApi api, ProgressView progressView, OnCompleteListener<Result> listener, boolean singleMode) {
        super(api, progressView, listener);
        this.singleMode = singleMode;
    }

    /**
     * Only params[0] is read, so at least one Params is required, and any further entries are
     * ignored.
     */
    @Override
    protected TaskResult<Result> loadInBackground(Params... params) {
        Result result = new Result();
        if (singleMode) {
            result.document = bankApi.createCreditPayDocument(Params.getDocument(params[0]), Params.isFirst(params[0]));
        }
        else {
            result.document = bankApi.createSelfTransfer(Params.getDocument(params[0]), Params.isFirst(params[0]));
        }
        // The confirmation request uses the id of the document just created, so the create call
        // must return a document; when confirmed is true, confirmation stays null.
        if (!Params.isConfirmed(params[0]))
            // получим данные для подтверждения
            result.confirmation = bankApi.requestConfirmation(result.document.getId());
        return new TaskResult<Result>(result);
    }
}
