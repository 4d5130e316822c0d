/*
 * Runnable that forwards each run to runSync on its SyncDispatcher; instances come only from the
 * static create factory.
 */
package unnamed;

final class DelegatingRunnable implements Runnable {
    private final SyncDispatcher owner;

    private DelegatingRunnable(SyncDispatcher syncDispatcher) {
        this.owner = syncDispatcher;
    }

    public static Runnable create(SyncDispatcher syncDispatcher) {
        return new DelegatingRunnable(syncDispatcher);
    }

    @Override
    public void run() {
        owner.runSync();
    }
}
