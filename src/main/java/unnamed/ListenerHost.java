/*
 * Holds only the CompletionListener callback type; the private constructor blocks instances.
 */
package unnamed;

/** Written for CompletionRunnable, the copy that runs its completion listener. */
final class ListenerHost {
    private ListenerHost() {
    }

    /** Told once the work it waits for is complete. */
    interface CompletionListener {
        void onComplete();
    }
}
