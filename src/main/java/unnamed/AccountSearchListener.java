/*
 * It has a single method, so a lambda can serve as the listener.
 */
package unnamed;

/**
 * Callback of the form input controls: called when the user has finished changing a field's value.
 */
public interface AccountSearchListener {
    void onAction();
}
