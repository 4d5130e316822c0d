/*
 * Arbitrates among requests: whether one may set or announce its resource, whether any has one
 * yet, and being told of successes.
 */
package unnamed;

// Written for RequestCoordinatorPair: decides which of several image requests may set or announce its resource.
public interface ImageRequestCoordinator {
    boolean canSetRequest(ImageRequest request);

    boolean canNotifyRequest(ImageRequest request);

    boolean isAnyResourceSet();

    void onRequestSuccess(ImageRequest request);
}
