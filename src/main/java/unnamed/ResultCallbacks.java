package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Base callback that dispatches a result to {@link #onSuccess(Result)} or
 * {@link #onFailure(Status)} depending on its status.
 */
public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {

    /**
     * Called with the result when its status is successful.
     */
    public abstract void onSuccess(R result);

    /**
     * Called with the result's status when it is not successful.
     */
    public abstract void onFailure(Status status);

    @Override
    public final void onResult(R r) {
        Status status = r.getStatus();
        if (status.isSuccess()) {
            onSuccess(r);
            return;
        }
        onFailure(status);
        // Only failed results are released here; successful ones are left to onSuccess.
        if (r instanceof Releasable) {
            try {
                ((Releasable) r).release();
            } catch (RuntimeException e) {
                // A release failure is logged and swallowed so it cannot escape onResult after
                // onFailure has run.
                Log.w("ResultCallbacks", "Unable to release " + r, e);
            }
        }
    }

}
