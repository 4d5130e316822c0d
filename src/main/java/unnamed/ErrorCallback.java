/*
 * A shared, stateless failure listener for Play services tasks: its single instance passes each
 * exception to TaskFailureHandler.handleFailure.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

final class ErrorCallback implements OnFailureListener {
    private static final ErrorCallback INSTANCE = new ErrorCallback();

    private ErrorCallback() {
    }

    public static OnFailureListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onFailure(Exception exc) {
        TaskFailureHandler.handleFailure(exc);
    }
}
