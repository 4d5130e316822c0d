/*
 * Declares only dispose(), which takes no argument and returns nothing.
 */
package unnamed;

/** Written for CancelableRegistry, the copy that disposes each one it holds. */
public interface Disposable<T> {
    void dispose();
}
