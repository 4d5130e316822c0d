/*
 * Abstract executor that runs tasks, tells whether the current thread is the main thread, and
 * posts work to it.
 */
package unnamed;

public abstract class TaskExecutor
{
    public abstract void execute(Runnable runnable);

    public abstract boolean isMainThread();

    public abstract void postToMainThread(Runnable runnable);
}
