/*
 * Subclasses decide how progress appears; both methods are abstract, with no default behaviour.
 */
package unnamed;

/**
 * Shows and hides the progress of a background task; tasks call showProgress before and
 * hideProgress after their work.
 */
public abstract class ProgressView {
    public abstract void showProgress();

    public abstract void hideProgress();
}
