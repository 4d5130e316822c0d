/*
 * Static helpers return an object's runtime class name and its identity hash code in hex; typeName
 * throws on a null object.
 */
package unnamed;

/** Written for ItemComparable, the copy whose toString joins an object's type name and identity. */
final class ObjectStrings {
    private ObjectStrings() {
    }

    static String typeName(Object object) {
        return object.getClass().getName();
    }

    static String identity(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
