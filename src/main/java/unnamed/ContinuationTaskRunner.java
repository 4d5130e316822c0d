/*
 * Applies a success continuation to a finished Task's result and routes the outcome into a
 * ContinuationSource. A failure thrown while running it is recorded on the source at once. A
 * WrappedException is unwrapped to its cause when that cause is an Exception, and a
 * CancellationException marks the source canceled. Otherwise the returned task gets the source as
 * its failure, cancel and complete listener, each run on AppExecutors.SINGLE_THREAD_EXECUTOR.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class ContinuationTaskRunner implements Runnable
{
    final Task task;
    final ContinuationSource source;

     ContinuationTaskRunner( ContinuationSource source, Task task)
    {
        this.source = source;
        this.task = task;
    }

    @Override
    public final void run()
    {
        Task continuationTask;
        try {
            SuccessContinuation continuation = ContinuationSource.getContinuation( source);
            // task.getResult() may itself throw, and that exception lands in the same handlers as
            // one thrown by the continuation.
            continuationTask = continuation.then( task.getResult());
        } catch (WrappedException ea) {
            if( ea.getCause() instanceof Exception) {
                source.setException((Exception)ea.getCause());
            } else {
                source.setException(ea);
            }
            return;
        } catch (CancellationException e) {
            source.setCanceled();
            return;
        } catch (Exception e) {
            source.setException(e);
            return;
        }

        // A null continuation task is recorded on the source as a NullPointerException rather than
        // thrown out of run.
        if (continuationTask == null) {
            source.setException(new NullPointerException("Continuation returned null"));
            return;
        }

        Executor executor = AppExecutors.SINGLE_THREAD_EXECUTOR;
        continuationTask.addOnFailureListener(executor, source);
        continuationTask.addOnCanceledListener(executor, source );
        continuationTask.addOnCompleteListener(executor, source );
    }
}
