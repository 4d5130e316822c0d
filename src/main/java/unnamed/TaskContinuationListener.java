package unnamed;

import java.util.concurrent.Executor;

/**
 * @see Continuation
 * @see TaskCompletionListener
 */
final class TaskContinuationListener<TResult, TContinuationResult>
        implements TaskCompletionListener<TResult> {

    /**
     * Runs the continuation on the given executor once the source task completes. The result goes
     * into taskSource through ContinuationRunnable, which reads it via the static accessors.
     */
    private final Executor executor;
    private final Continuation<TResult, TContinuationResult> continuation;
    private final TaskSource<TContinuationResult> taskSource;

    public TaskContinuationListener(
            Executor executor,
            Continuation<TResult, TContinuationResult> continuation,
            TaskSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task2<TResult> task) {
        executor.execute(new ContinuationRunnable(this, task));
    }

    static Continuation getContinuation(TaskContinuationListener listener) {
        return listener.continuation;
    }

    static TaskSource getTaskSource(TaskContinuationListener listener) {
        return listener.taskSource;
    }
}
