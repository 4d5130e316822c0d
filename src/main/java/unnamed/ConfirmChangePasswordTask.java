/*
 * Sends a password change confirmation. The document id, the confirmation type's name, the entered
 * code and an optional token id go as strings to BankApi.confirmPasswordChange, whose result comes
 * back in a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.ChangePasswordConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;

/**
 * Confirms a password change document with the code of its confirmation type (and the OTP token).
 */
public class ConfirmChangePasswordTask extends AsyncLoadTask<ConfirmChangePasswordTask.Params, Void, ChangePasswordConfirmationResult> {

    public ConfirmChangePasswordTask(BankApi api, ProgressView view, OnCompleteListener<ChangePasswordConfirmationResult> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<ChangePasswordConfirmationResult> loadInBackground(Params... params) {
        // Only the first Params is used; a call with no Params fails on the index.
        Params p = params[0];
        return new TaskResult<>(bankApi.confirmPasswordChange(String.valueOf(p.docId), p.type.name(), p.code,
                p.tokenId != null ? String.valueOf(p.tokenId) : null));
    }

    public static class Params {
        final Long docId;
        final String code;
        /**
         * Sent as the enum constant's name.
         */
        final ConfirmationType type;
        final Long tokenId;

        /**
         * For confirmation types that need no token.
         */
        public Params(Long docId, String code, ConfirmationType type) {
            this(docId, code, type, null);
        }

        public Params(Long docId, String code, ConfirmationType type, Long tokenId) {
            this.docId = docId;
            this.code = code;
            this.type = type;
            this.tokenId = tokenId;
        }
    }
}
