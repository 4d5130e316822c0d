/*
 * Three independent commands; the interface fixes no order between them.
 */
package unnamed;

/**
 * Navigation of the main activity: back, to the root screen, and a new session from the start.
 */
public interface RootNavigation {
    void navigateBack();

    void popBackStack();

    void resetSession();
}
