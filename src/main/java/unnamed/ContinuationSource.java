// Written for the copies that call it: the task source that ContinuationTaskRunner completes.
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds the success continuation and the source of the task it completes; listens to the task that
 * the continuation returns and passes its outcome on.
 */
final class ContinuationSource<TResult, TContinuationResult>
        implements OnFailureListener, OnCanceledListener, OnCompleteListener<TContinuationResult> {
    private final SuccessContinuation<TResult, TContinuationResult> continuation;
    private final CancellationTokenSource cancellation = new CancellationTokenSource();
    /**
     * Bound to the token above, so cancelling that token is how setCanceled and onCanceled cancel
     * the task this source completes.
     */
    private final TaskCompletionSource<TContinuationResult> taskSource =
            new TaskCompletionSource<>(cancellation.getToken());

    ContinuationSource(SuccessContinuation<TResult, TContinuationResult> continuation) {
        this.continuation = continuation;
    }

    /**
     * Static accessor that takes the holder as an argument, for callers that read the continuation
     * without calling through an instance.
     */
    static SuccessContinuation getContinuation(ContinuationSource source) {
        return source.continuation;
    }

    void setException(Exception e) {
        // trySetException returns false instead of throwing when the task is already done, so a
        // failure after a result or cancellation is dropped.
        taskSource.trySetException(e);
    }

    void setCanceled() {
        cancellation.cancel();
    }

    @Override
    public void onFailure(Exception e) {
        setException(e);
    }

    @Override
    public void onCanceled() {
        setCanceled();
    }

    @Override
    public void onComplete(Task<TContinuationResult> task) {
        // Only success is forwarded here, because failure and cancellation reach the source
        // through onFailure and onCanceled. trySetResult also ignores a task that has already
        // finished.
        if (task.isSuccessful()) {
            taskSource.trySetResult(task.getResult());
        }
    }
}
