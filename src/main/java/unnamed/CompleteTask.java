// Written for the copies that call it: delivers a completed task's result for OnCompleteDispatcher2.
package unnamed;

import com.google.android.gms.tasks.Task;

/** Delivers the task's result to the owner's listener, if one is set. */
final class CompleteTask implements Runnable {
    final OnCompleteDispatcher2 owner;
    final Task task;

    CompleteTask(OnCompleteDispatcher2 owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Reads and calls the owner's listener while owner.lock is held, so the null check and the
        // call see the same listener.
        synchronized (owner.lock) {
            if (owner.listener != null) {
                // If the task failed, Task.getResult throws RuntimeExecutionException out of run.
                owner.listener.onResult(task.getResult());
            }
        }
    }
}
