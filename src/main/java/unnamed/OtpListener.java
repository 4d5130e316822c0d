/*
 * Returns true when the screen handles the Back press itself.
 */
package unnamed;

/**
 * A screen that may take the Back press for itself (e.g. while a code is being entered).
 */
public interface OtpListener {
    boolean isBackHandled();
}
