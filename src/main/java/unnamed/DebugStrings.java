// Written for the copies that call it: the names that dispatchers show in toString.
package unnamed;

/**
 * Non-instantiable holder of two static helpers for toString text.
 */
final class DebugStrings {
    private DebugStrings() {
    }

    static String getClassSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    /** The identity hash of the object in hex, which tells instances apart. */
    static String getHexAddress(Object value) {
        // Uses the identity hash rather than hashCode, so an overridden hashCode does not change
        // the text.
        return Integer.toHexString(System.identityHashCode(value));
    }
}
