/*
 * Background task that creates an IdDocument through BankDirectory from ten positional parameters.
 * When a document comes back, it also fetches the confirmation info, and both are returned in one
 * IdDocumentResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

public class IdDocumentTask extends AsyncLoadTask<Object, Void, IdDocumentTask.IdDocumentResult> {
    public IdDocumentTask(BankApi api, ProgressView progressContext, OnCompleteListener<IdDocumentResult> callback) {
        super(api, progressContext, callback);
    }

    @Override
    protected TaskResult<IdDocumentResult> loadInBackground(Object... params) {
        // Parameters are read by position and cast. Fewer than ten throws
        // ArrayIndexOutOfBoundsException, and a wrong type in any slot throws ClassCastException.
        String sign_type = (String) params[0];
        Boolean sign_val = (Boolean) params[1];
        Boolean withfruitless = (Boolean) params[2];
        String tac = (String) params[3];
        String phone = (String) params[4];
        String email = (String) params[5];
        String password = (String) params[6];
        String mch_membertype = (String) params[7];
        String mch_bankaccount = (String) params[8];
        Boolean isConfirmPayment = (Boolean) params[9];

        IdDocumentResult result = new IdDocumentResult();
        result.document = BankDirectory.createIdDocument(sign_type, sign_val, withfruitless, tac, phone, email, password, mch_membertype, mch_bankaccount, isConfirmPayment);

        // When no document is created, info stays null, so callers must check both getters.
        if (result.document != null) {
            result.info = BankDirectory.getConfirmationInfo(result.document.getId());
        }

        return new TaskResult<>(result);
    }

    /**
     * Non-static inner class, so each result holds a reference to the task that built it. Its
     * fields are only set from the task.
     */
    public class IdDocumentResult {
        private IdDocument document;
        private ConfirmationInfo info;

        public ConfirmationInfo getInfo() {
            return info;
        }

        public IdDocument getDocument() {
            return document;
        }
    }
}
