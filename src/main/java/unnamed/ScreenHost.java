/*
 * A single callback through which the hosted screen is closed.
 */
package unnamed;

/**
 * The activity that hosts a screen's presenter and can close that screen.
 */
public interface ScreenHost {
    void finishScreen();
}
