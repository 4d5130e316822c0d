/*
 * Wraps another Executor so every submitted Runnable runs inside SafeRunnable. SafeRunnable
 * catches any Exception thrown by the task and logs it under the "Executor" tag, so it does not
 * reach the delegate's thread.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;

/**
 * A wrapper class that catches exceptions in the submitted runnable and logs it.
 */
class ExecutorWrapper implements Executor {
    private final Executor delegate;

    ExecutorWrapper(final Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(final Runnable command) {
        this.delegate.execute(new SafeRunnable(command));
    }

    static class SafeRunnable
            implements Runnable {
        private final Runnable command;

        SafeRunnable(final Runnable command) {
            this.command = command;
        }

        @Override
        public void run() {
            try {
                this.command.run();
                return;
            } catch (Exception ex) {
                Log
                        .e("Executor", "Background execution failure.",
                                ex);
                return;
            }
        }
    }
}
