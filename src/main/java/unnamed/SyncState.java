/*
 * Holds a single static AtomicBoolean, false when the class loads, that any thread can set and
 * clear without locking.
 */
package unnamed;

/** Written for ChangeObserver, the copy that raises its flag; readers reset the flag themselves. */
final class SyncState {
    static final java.util.concurrent.atomic.AtomicBoolean contentChanged = new java.util.concurrent.atomic.AtomicBoolean();

    private SyncState() {
    }
}
