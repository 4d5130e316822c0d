/*
 * Task that completes exactly once. setResult or setException records the outcome under one lock
 * and then runs the listener calls queued before completion, while listeners added later run at
 * once. Each listener is handed to its executor, the main thread unless one is given, and checks
 * the outcome when it runs, so success listeners fire only on a null exception and failure
 * listeners only on a non-null one.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Written for Tasks: a task completed once by setResult or setException, then its listeners run. */
final class CompletableTask<T> extends Task<T> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * complete, result and exception are read and written only while lock is held.
     */
    private boolean complete;
    private T result;
    private Exception exception;

    void setResult(T value) {
        finish(value, null);
    }

    void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                // A second completion throws, so the outcome never changes once set.
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            // The queue is copied and emptied under the lock and then run outside it, so no
            // executor is called with the lock held.
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    /** Runs the listener call on its executor once the task is complete (at once if it is). */
    private Task<T> whenComplete(Executor executor, Runnable call) {
        Runnable posted = () -> executor.execute(call);
        synchronized (lock) {
            // Checked under the same lock that finish uses, so a listener is either queued before
            // completion or run here, never both and never neither.
            if (!complete) {
                pending.add(posted);
                return this;
            }
        }
        posted.run();
        return this;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        // No cancel path exists, so a task is never canceled.
        return false;
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failure surfaces wrapped in RuntimeExecutionException.
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        synchronized (lock) {
            // A null exception never matches isInstance, so success falls through to getResult;
            // other exception types end up wrapped there.
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
        }
        return getResult();
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
    }

    @Override
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        // The activity is not used: the listener runs on the main thread like the plain overload
        // and is not removed along with the activity.
        return addOnSuccessListener(listener);
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(executor, () -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        });
    }

    @Override
    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }
}
