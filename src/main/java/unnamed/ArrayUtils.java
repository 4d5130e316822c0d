/*
 * Equality and hash helpers for int, long, Object and byte[][] arrays that treat a null array and
 * a zero-length one as the same value. The Object and byte[][] versions also skip null elements on
 * both sides. The hash helpers follow the same rules, so arrays these helpers call equal get the
 * same hash. copyExtensionValue moves the extension fields of one ExtendableMessage to another
 * through clone().
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A set of utilities for array types.
 */
public final class ArrayUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final Object EMPTY_MARKER = new Object();

    public static boolean intArraysEqual(final int[] array1, final int[] array2) {
        // A null array and an empty one compare equal to each other. Otherwise Arrays.equals
        // decides, which gives false when array1 has elements and array2 is null.
        return (array1 == null || array1.length == 0) ? (array2 == null || array2.length == 0)
                : Arrays.equals(array1, array2);
    }

    public static boolean longArraysEqual(final long[] array1, final long[] array2) {
        return (array1 == null || array1.length == 0) ? (array2 == null || array2.length == 0)
                : Arrays.equals(array1, array2);
    }

    /**
     * Compares only the non-null elements, in order, wherever the nulls sit. For example, {a,
     * null, b} equals {null, a, b} when a and b are equal element by element.
     */
    public static boolean objectArraysEqual(final Object[] array1, final Object[] array2) {
        final int length1 = array1 == null ? 0 : array1.length;
        final int length2 = array2 == null ? 0 : array2.length;
        int idx1 = 0, idx2 = 0;
        for (;;) {
            // null elements are skipped on both sides
            while ((idx1 < length1 && array1[idx1] == null)) {
                idx1++;
            }
            while ((idx2 < length2 && array2[idx2] == null)) {
                idx2++;
            }
            // After the null-skipping loops, running out on one side only means the counts of
            // non-null elements differ.
            final boolean end1 = idx1 >= length1;
            final boolean end2 = idx2 >= length2;
            if (end1 && end2) {
                return true;
            }
            if (end1 != end2) {
                return false;
            }
            // array1[idx1] is non-null here, so its own equals decides the pair.
            if (!array1[idx1].equals(array2[idx2])) {
                return false;
            }
            idx1++;
            idx2++;
        }
    }

    public static int intArrayHashCode(final int[] array) {
        // Empty input maps to 0 rather than to Arrays.hashCode's result, so null and empty arrays,
        // which intArraysEqual treats as equal, also hash alike.
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    public static int longArrayHashCode(final long[] array) {
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    /**
     * Null elements add nothing and skip the multiply, so {x, null, y} and {null, x, y} both give
     * 31*hash(x)+hash(y), matching objectArraysEqual.
     */
    public static int objectArrayHashCode(final Object[] array) {
        final int length = array == null ? 0 : array.length;
        int hashCode = 0;
        for (int idx = 0; idx < length; idx++) {
            final Object o = array[idx];
            if (o != null) {
                hashCode = hashCode * 31 + o.hashCode();
            }
        }
        return hashCode;
    }

    public static int bytesArrayHashCode(final byte[][] array) {
        final int length = array == null ? 0 : array.length;
        int hashCode = 0;
        for (int idx = 0; idx < length; idx++) {
            final byte[] o = array[idx];
            if (o != null) {
                // Each inner array adds its content hash, so inner arrays that compare equal by
                // content add the same amount, as bytesArraysEqual requires.
                hashCode = hashCode * 31 + Arrays.hashCode(o);
            }
        }
        return hashCode;
    }

    public static void copyExtensionValue(ExtendableMessage src, ExtendableMessage dest) {
        // When src has no extensions, dest keeps whatever extensions it already had.
        if (src.extensions != null) {
            dest.extensions = (ExtensionFields) src.extensions.clone();
        }
    }

    public static boolean bytesArraysEqual(byte[][] array1, byte[][] array2) {
        final int length1 = array1 == null ? 0 : array1.length;
        final int length2 = array2 == null ? 0 : array2.length;
        int idx1 = 0, idx2 = 0;
        for (;;) {
            // null elements are skipped on both sides
            while ((idx1 < length1 && array1[idx1] == null)) {
                idx1++;
            }
            while ((idx2 < length2 && array2[idx2] == null)) {
                idx2++;
            }
            final boolean end1 = idx1 >= length1;
            final boolean end2 = idx2 >= length2;
            if (end1 && end2) {
                return true;
            }
            if (end1 != end2) {
                return false;
            }
            // Inner arrays are compared by content, not by reference.
            if (!Arrays.equals(array1[idx1], array2[idx2])) {
                return false;
            }
            idx1++;
            idx2++;
        }
    }
}
