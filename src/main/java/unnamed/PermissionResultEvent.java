/*
 * Carries to event bus subscribers whether the storage permission was granted; the value is fixed
 * at construction.
 */
package unnamed;

/**
 * EventBus event: the answer to the storage permission request.
 */
public class PermissionResultEvent {
    public final boolean granted;

    public PermissionResultEvent(boolean granted) {
        this.granted = granted;
    }
}
