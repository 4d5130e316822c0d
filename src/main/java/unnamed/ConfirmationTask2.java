/*
 * Fetches a statement document and then the confirmation challenge for it, and returns both in one
 * ConfirmationData. The nested params hold the document number and date range.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationData;

import java.util.Date;

public class ConfirmationTask2 extends AsyncTaskBase<ConfirmationTask2.ConfirmationParams, Void, ConfirmationData> {
    public ConfirmationTask2(BankApi api, ProgressView progressView, OnCompleteListener<ConfirmationData> onCompleteListener) {
        super(api, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<ConfirmationData> loadInBackground(ConfirmationParams... Params) {
        ConfirmationData data = new ConfirmationData();
        // Only the first params element is read. The statement must come first because its id is
        // what the confirmation request needs.
        IdDocument document = bankApi.requestStatement(ConfirmationParams.getDocumentNumber(Params[0]), ConfirmationParams.getFromDate(Params[0]), ConfirmationParams.getToDate(Params[0]));
        data.setDocument(document);
        data.setConfirmationInfo(bankApi.requestConfirmation(document.getId()));
        return new TaskResult<>(data);
    }

    public static class ConfirmationParams {

        private final String documentNumber;
        private final Date fromDate;
        private final Date toDate;

        public ConfirmationParams(String documentNumber, Date fromDate, Date toDate) {
            this. documentNumber = documentNumber;
            this.fromDate = fromDate;
            this.toDate = toDate;
        }

        /**
         * Package-private static accessors that read the private params fields.
         */
        static String getDocumentNumber(ConfirmationParams Params) {
            return Params. documentNumber;
        }
        static Date getFromDate(ConfirmationParams params) {
            return params.fromDate;
        }
        static Date getToDate(ConfirmationParams params) {
            return params.toDate;
        }
    }
}
