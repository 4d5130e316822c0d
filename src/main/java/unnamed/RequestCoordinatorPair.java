/*
 * Coordinates two image requests, where first is the main one and second stands in until first
 * delivers a resource, and acts as one request toward an optional parent coordinator. Lifecycle
 * calls go to both requests, while most status queries reflect first. Permission checks join the
 * parent's answer with the pair's own rule. A success from first is passed up and clears second if
 * it has not completed.
 */
package unnamed;

public class RequestCoordinatorPair implements ImageRequestCoordinator, ImageRequest {
    private ImageRequest first;
    private ImageRequest second;
    private ImageRequestCoordinator coordinator;

    public RequestCoordinatorPair(ImageRequestCoordinator requestCoordinator) {
        coordinator = requestCoordinator;
    }

    /**
     * Must be called before any other method, since each of them dereferences both requests.
     */
    public void setRequests(ImageRequest first, ImageRequest second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean canSetRequest(ImageRequest request) {
        // Second may set its resource only until first has a resource.
        return parentCanSetRequest() && (request.equals(first) || !first.isResourceSet());
    }

    @Override
    public void recycle() {
        first.recycle();
        second.recycle();
    }

    @Override
    public boolean canNotifyRequest(ImageRequest request) {
        // Only first may notify, and only while none is set here or above.
        return parentCanNotifyRequest() && request.equals(first) && !isAnyResourceSet();
    }

    @Override
    public void clear() {
        second.clear();
        first.clear();
    }

    @Override
    public void onRequestSuccess(ImageRequest request) {
        // A success from second is not reported upward; the parent hears only of first, with this
        // pair as the request.
        if (!request.equals(second)) {
            if (coordinator != null) {
                coordinator.onRequestSuccess(this);
            }
            // Once first has succeeded, second is cleared unless it has already finished.
            if (!second.isComplete()) {
                second.clear();
            }
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        return parentIsAnyResourceSet() || isResourceSet();
    }

    @Override
    public void begin() {
        // second starts before first, and a request that is already running is not restarted.
        if (!second.isRunning()) {
            second.begin();
        }
        if (!first.isRunning()) {
            first.begin();
        }
    }

    @Override
    public boolean isResourceSet() {
        // A resource in either request counts, so a loaded second also blocks notifications from
        // first.
        return first.isResourceSet() || second.isResourceSet();
    }

    @Override
    public boolean isComplete() {
        return first.isComplete() || second.isComplete();
    }

    @Override
    public boolean isCancelled() {
        return first.isCancelled();
    }

    @Override
    public boolean isRunning() {
        return first.isRunning();
    }

    @Override
    public void pause() {
        first.pause();
        second.pause();
    }

    private boolean parentCanSetRequest() {
        // Without a parent coordinator, every check passes.
        return coordinator == null || coordinator.canSetRequest(this);
    }

    private boolean parentCanNotifyRequest() {
        return coordinator == null || coordinator.canNotifyRequest(this);
    }

    private boolean parentIsAnyResourceSet() {
        return coordinator != null && coordinator.isAnyResourceSet();
    }
}
