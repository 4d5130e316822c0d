/*
 * Equality that tolerates null: true for the same reference or two nulls, otherwise a.equals(b).
 */
package unnamed;

public final class ObjectsUtil {

    public static boolean equalsNullSafe(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

}
