/*
 * Wraps a completion listener in a Runnable, so each run calls its onComplete.
 */
package unnamed;

final class CompletionRunnable implements Runnable {
    private final ListenerHost.CompletionListener listener;

    CompletionRunnable(ListenerHost.CompletionListener completionListener) {
        listener = completionListener;
    }

    @Override
    public final void run() {
        listener.onComplete();
    }
}
