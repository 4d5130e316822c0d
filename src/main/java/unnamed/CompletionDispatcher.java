package unnamed;

import java.util.concurrent.Executor;

/**
 * Passes completed tasks to the listener on the given executor.
 */
final class CompletionDispatcher<TResult> implements TaskCompletionListener<TResult>
{
    private final Executor executor;
    private final Object lock = new Object();

    private ErrorListener listener;

    public CompletionDispatcher(Executor executor, ErrorListener listener)
    {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task)
    {
        // Tasks for which n() or l() is true are never dispatched.
        if ((task.n()) || (task.l())) {
            return;
        }
        // A null listener, read under lock, means nothing is dispatched.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new DispatchRunnable(this, task));
    }

    static ErrorListener getListener(CompletionDispatcher<?> dispatcher) {
        return dispatcher.listener;
    }

    static Object getLock(CompletionDispatcher<?> dispatcher) {
        return dispatcher.lock;
    }
}
