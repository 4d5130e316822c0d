/*
 * Equality check on two objects that tolerates null.
 */
package unnamed;

/**
 * Helper functions for {@link java.util.Objects}.
 */
public final class ObjectsCompat {
    /**
     * @see java.util.Objects#equals(Object, Object)
     */
    public static boolean equal(Object a, Object b) {
        // The same reference, including both being null, counts as equal; a null a against a
        // non-null b does not. Otherwise a.equals(b) decides, possibly with b null.
        if (a == b) {
            return true;
        }
        if (a == null) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        return false;
    }
}
