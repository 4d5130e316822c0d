/*
 * Static helpers; each equality check has a matching hash, both treating null and empty, or null
 * elements, as absent.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Written for ClearcutEvent, which calls it: equality and hashes of repeated fields, where null and empty are the same.
final class ProtoArrays {
    private ProtoArrays() {
    }

    static boolean intsEqual(int[] a, int[] b) {
        if (a == null || a.length == 0) {
            // Null and empty are equal to each other; an array holding 1 is not equal to null.
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }

    static int intsHashCode(int[] a) {
        // 0 for both null and empty keeps the hash consistent with intsEqual.
        return a == null || a.length == 0 ? 0 : Arrays.hashCode(a);
    }

    /** Null elements are skipped, so only the messages present are compared, in order. */
    static boolean messagesEqual(Object[] a, Object[] b) {
        // An array of m1, null, m2 equals one of m1, m2; elements are compared with their own
        // equals.
        return present(a).equals(present(b));
    }

    static int messagesHashCode(Object[] a) {
        // List hash of the present messages; a null or all-null array hashes like an empty list,
        // to 1.
        return present(a).hashCode();
    }

    private static List<Object> present(Object[] a) {
        List<Object> list = new ArrayList<>();
        if (a != null) {
            for (Object e : a) {
                if (e != null) {
                    list.add(e);
                }
            }
        }
        return list;
    }
}
