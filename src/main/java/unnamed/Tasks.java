/*
 * Helpers that build Tasks already finished with a result or an exception, and await, which blocks
 * the calling thread until a Task completes and then returns its result or throws.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {
    public static <ResultT> Task<ResultT> forException(Exception exception) {
        CompletableTask<ResultT> taskCompletionSource = new CompletableTask<>();
        taskCompletionSource.setException(exception);
        return taskCompletionSource;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        CompletableTask<ResultT> taskCompletionSource = new CompletableTask<>();
        taskCompletionSource.setResult(result);
        return taskCompletionSource;
    }

    /**
     * Callers pass only completed tasks; a failed or cancelled task is not successful, and its
     * exception is wrapped in ExecutionException.
     */
    private static <ResultT> ResultT getResult(Task<ResultT> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * One listener gets success, failure and cancellation so await wakes on any outcome.
     */
    private static void attachListener(Task<?> task, AwaitListener listener) {
        Executor executor = TaskRunners.DEFAULT;
        task.addOnSuccessListener(executor, listener);
        task.addOnFailureListener(executor, listener);
        // Cancellation is routed to onSuccess(null) to wake the waiter; the null is not returned,
        // because await reads the outcome from the task itself.
        task.addOnCanceledListener(executor, () -> listener.onSuccess(null));
    }

    public static <ResultT> ResultT await(Task<ResultT> task) throws InterruptedException, ExecutionException {
        // A null task throws NullPointerException with this message.
        Preconditions.checkNotNull(task, "Task must not be null");

        // The task is already complete, so no listeners are attached and nothing blocks.
        if (task.isComplete()) {
            return getResult(task);
        }

        AwaitListener listener = new AwaitListener();
        attachListener(task, listener);
        listener.await();

        return getResult(task);
    }
}
