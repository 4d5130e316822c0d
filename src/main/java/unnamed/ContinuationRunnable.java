// Written for the copies that call it: runs the continuation of TaskContinuationListener.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Applies the listener's continuation to the completed task and puts its result, or the exception
 * it threw, into the listener's task source.
 */
final class ContinuationRunnable implements Runnable {
    final TaskContinuationListener listener;
    final Task task;

    ContinuationRunnable(TaskContinuationListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskCompletionSource source = TaskContinuationListener.getTaskSource(listener);
        Continuation continuation = TaskContinuationListener.getContinuation(listener);
        Object result;
        try {
            // then receives the finished task itself, so the continuation decides how to read its
            // result or failure.
            result = continuation.then(task);
        } catch (RuntimeExecutionException e) {
            // getResult on a failed task throws RuntimeExecutionException. Its cause is set when
            // it is an Exception, so the source fails with the original error; otherwise the
            // wrapper itself is set.
            source.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            // Returning here keeps setResult from running on a source that is already complete,
            // where it would throw.
            return;
        } catch (Exception e) {
            source.setException(e);
            return;
        }
        source.setResult(result);
    }
}
