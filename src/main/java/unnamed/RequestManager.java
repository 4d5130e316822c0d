/*
 * Static accessors expose its private lock and pending request. The final lock is made once per
 * manager, so all users share one monitor.
 */
package unnamed;

// Written for ResumeRunnable, the copy that reads its lock and its pending request.
final class RequestManager {
    private final Object lock = new Object();
    private PendingRequest pendingRequest;

    static Object getLock(RequestManager manager) {
        return manager.lock;
    }

    static PendingRequest getPendingRequest(RequestManager manager) {
        return manager.pendingRequest;
    }
}
