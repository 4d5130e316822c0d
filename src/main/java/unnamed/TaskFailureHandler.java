/*
 * A non-instantiable helper that logs a failed send as a warning, stack trace included, under the
 * TransportRuntime tag.
 */
package unnamed;

import android.util.Log;

/** Written for ErrorCallback: where the failures of events sent without a callback end up. */
final class TaskFailureHandler {
    private TaskFailureHandler() {
    }

    /** Such a send has no caller waiting for its outcome, so the failure is only logged. */
    static void handleFailure(Exception e) {
        Log.w("TransportRuntime", "Event could not be sent", e);
    }
}
