/*
 * Runs a confirmation check through the bank API as a background load. The caller packs a token,
 * session id, confirmation type and optional timestamp into a ConfirmationParams. loadInBackground
 * passes them to checkConfirmation as strings and wraps the reply in a TaskResult for the listener
 * given to the constructor.
 */
package unnamed;

import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;

public class ConfirmationTask3 extends AsyncLoadTask<ConfirmationTask3.ConfirmationParams, Void, ConfirmationResult> {


    public ConfirmationTask3(BankApi client, ProgressView view, OnCompleteListener<ConfirmationResult> listener) {
        super(client, view, listener);
    }

    @Override
    protected TaskResult<ConfirmationResult> loadInBackground(ConfirmationParams... params) {
        // Only params[0] is read, so any further elements are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        return new TaskResult<>(bankApi.checkConfirmation(
                params[0].getToken(),
                params[0].getTypeName(),
                params[0].getSessionId(),
                params[0].getTimestamp()
        ));
    }

    public static class ConfirmationParams {

        String token;
        String sessionId;
        ConfirmationType type;
        Long timestamp;

        public ConfirmationParams(String token, String sessionId, ConfirmationType type) {
            this.token = token;
            this.sessionId = sessionId;
            this.type = type;
        }

        /**
         * Chains to the three-argument constructor, so the only difference is that timestamp is
         * set rather than left null.
         */
        public ConfirmationParams(String token, String sessionId, ConfirmationType type, Long timestamp) {
            this(token, sessionId, type);
            this.timestamp = timestamp;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getToken() {
            return token;
        }

        /**
         * Returns null when the three-argument constructor was used; otherwise returns the decimal
         * text, for example 42L becomes "42".
         */
        public String getTimestamp(){
            if(timestamp==null)
                return null;
            return timestamp.toString();
        }

        /**
         * type must be non-null by the time the task runs, or this throws NullPointerException.
         */
        public String getTypeName() {
            return type.toString();
        }
    }
}
