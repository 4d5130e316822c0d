/*
 * Callback contract with a single onDismissed notification.
 */
package unnamed;

public interface Dismissible {
    void onDismissed();
}
