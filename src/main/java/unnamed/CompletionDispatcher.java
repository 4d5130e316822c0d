/*
 * Passes failed task completions to a failure listener on a given executor. onComplete ignores
 * successful and canceled tasks and checks for a listener under the lock. It then wraps itself and
 * the task in a DispatchRunnable.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

final class CompletionDispatcher<TResult> implements TaskCompletionListener<TResult>
{
    private final Executor executor;
    private final Object lock = new Object();

    private OnFailureListener listener;

    public CompletionDispatcher(Executor executor, OnFailureListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task)
    {
        // Successful or canceled tasks are never dispatched.
        if ((task.isSuccessful()) || (task.isCanceled())) {
            return;
        }
        // The listener field is read under the lock; when it is null, no runnable is queued.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new DispatchRunnable(this, task));
    }

    /**
     * Static accessors expose the listener and lock objects to code outside the instance.
     */
    static OnFailureListener getListener(CompletionDispatcher<?> dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(CompletionDispatcher<?> dispatcher) {
        return dispatcher.lock;
    }
}
