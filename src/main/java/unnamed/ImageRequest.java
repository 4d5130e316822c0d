/*
 * The lifecycle of one image load as a coordinator drives it: commands to begin, pause, clear and
 * recycle, plus queries of its state.
 */
package unnamed;

// Written for RequestCoordinatorPair: one image load that can be started, paused, cleared and asked for its state.
public interface ImageRequest {
    void begin();

    void pause();

    void clear();

    /** Frees the request's resources once it is no longer used. */
    void recycle();

    boolean isRunning();

    boolean isComplete();

    boolean isResourceSet();

    boolean isCancelled();
}
