/*
 * Background task that posts a password change request through the bank API and returns the
 * confirmation info for the listener.
 */
package unnamed;

import com.renteto.isimplemobile.model.ChangePasswordConfirmationInfo;

/**
 * Sends the new password's hash, salt and algorithm; the answer says how to confirm the change.
 */
public class ChangePasswordTask extends AsyncLoadTask<ChangePasswordTask.Params, Void, ChangePasswordConfirmationInfo> {

    public ChangePasswordTask(BankApi api, ProgressView view, OnCompleteListener<ChangePasswordConfirmationInfo> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<ChangePasswordConfirmationInfo> loadInBackground(Params... params) {
        // Only the first Params is used; executing with none throws
        // ArrayIndexOutOfBoundsException.
        return new TaskResult<>(bankApi.requestPasswordChangeConfirmation(params[0].hash, params[0].salt, params[0].algorithm));
    }

    /**
     * Immutable set of the values sent, read directly by loadInBackground.
     */
    public static class Params {
        final String hash;
        final String salt;
        final String algorithm;

        public Params(String hash, String salt, String algorithm) {
            this.hash = hash;
            this.salt = salt;
            this.algorithm = algorithm;
        }
    }
}
