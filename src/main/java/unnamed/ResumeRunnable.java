/*
 * Resumes the owner's pending request, if there is one, while holding the owner's lock, so both
 * reads of the pending request happen inside one synchronized block.
 */
package unnamed;

final class ResumeRunnable implements Runnable {

    final RequestManager owner;

    ResumeRunnable(final RequestManager paramRequestManager) {
        this.owner = paramRequestManager;
    }

    @Override
    public final void run() {
        synchronized (RequestManager.getLock(this.owner)) {
            RequestManager requestManager = this.owner;
            if (RequestManager.getPendingRequest(requestManager) != null) {
                RequestManager.getPendingRequest(requestManager).resume();
            }
        }
    }
}
