/*
 * Wraps a Runnable as a kotlinx coroutines scheduler Task carrying its submission time and task
 * context.
 */
package unnamed;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TaskContext;

public final class TrackedRunnable extends Task {
    public final Runnable runnable;

    public TrackedRunnable(Runnable runnable, long handledAt, TaskContext queue) {
        super(handledAt, queue);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            this.runnable.run();
        } finally {
            // In finally, so the context's afterTask bookkeeping runs even when the runnable
            // throws.
            taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        // Debug text of the wrapped runnable's class and hex address, the submission time and the
        // context.
        return "Task[" + DebugStringsKt.getClassSimpleName(this.runnable) + "@" + DebugStringsKt.getHexAddress(this.runnable) + ", "
                + submissionTime + ", " + taskContext + "]";
    }
}
