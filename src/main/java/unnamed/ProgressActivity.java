/*
 * Two switches an activity offers: overlay visibility and a busy flag.
 */
package unnamed;

/**
 * Activity with a progress overlay over its content.
 */
public interface ProgressActivity {
    void setProgressVisible(boolean visible);

    void setBusy(boolean value);
}
