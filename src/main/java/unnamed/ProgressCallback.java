package unnamed;

/** Callbacks used to track progress */
public interface ProgressCallback {
    /**
     * Invoked once before any progress is reported.
     */
    void onStart();
    /**
     * Carries the current progress fraction.
     */
    void onProgress(float progress);
    void onComplete();
}
