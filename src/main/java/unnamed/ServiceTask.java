/*
 * Runnable base whose run calls execute and sends any Exception to the optional result holder
 * instead of letting it escape.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Written for the play-core service-binding copies: a step run on the binder's thread. A failure
 * goes to the task's result holder, when it has one.
 */
abstract class ServiceTask implements Runnable {
    private final TaskCompletionSource<?> resultHolder;

    ServiceTask() {
        this.resultHolder = null;
    }

    ServiceTask(TaskCompletionSource<?> resultHolder) {
        this.resultHolder = resultHolder;
    }

    protected abstract void execute();

    final TaskCompletionSource<?> getResultHolder() {
        return resultHolder;
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (resultHolder != null) {
                resultHolder.trySetException(e);
            }
        }
    }
}
