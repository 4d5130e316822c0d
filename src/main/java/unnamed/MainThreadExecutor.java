/*
 * Runs each submitted task later on the Android main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    /**
     * The main looper fixes the target thread, whichever thread constructs this executor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {}

    @Override
    public final void execute(Runnable command) {
        // The task is queued on the main thread's message queue, never run inline on the caller.
        handler.post(command);
    }
}
