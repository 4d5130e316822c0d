// Written for the copies that call it: delivers a failed task's exception for CompletionDispatcher.
package unnamed;

import com.google.android.gms.tasks.Task;

/** Delivers the task's exception to the owner's failure listener, if one is set. */
final class DispatchRunnable implements Runnable {
    final CompletionDispatcher owner;
    final Task task;

    DispatchRunnable(CompletionDispatcher owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // The null check and the call both run under the owner's lock, so both see the same
        // listener as long as the code that sets it takes that lock too.
        synchronized (CompletionDispatcher.getLock(owner)) {
            if (CompletionDispatcher.getListener(owner) != null) {
                CompletionDispatcher.getListener(owner).onFailure(task.getException());
            }
        }
    }
}
