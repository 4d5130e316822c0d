/*
 * Runs a continuation when a task completes, on a chosen executor, and keeps a
 * TaskCompletionSource alongside it. onComplete does no work on the calling thread: it wraps this
 * listener and the finished task in a ContinuationRunnable and hands that to the executor. The
 * continuation and completion source are reachable from package code only through the two static
 * accessors.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Executor;

/**
 * @see Continuation
 * @see TaskCompletionListener
 */
final class TaskContinuationListener<TResult, TContinuationResult>
        implements TaskCompletionListener<TResult> {

    private final Executor executor;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final TaskCompletionSource<TContinuationResult> taskSource;

    public TaskContinuationListener(
            Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            TaskCompletionSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new ContinuationRunnable(this, task));
    }

    static Continuation getContinuation(TaskContinuationListener listener) {
        return listener.continuation;
    }

    static TaskCompletionSource getTaskSource(TaskContinuationListener listener) {
        return listener.taskSource;
    }
}
