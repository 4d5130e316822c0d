/*
 * Defines two int constants, 1 and 2, and keeps both in a private array.
 */
package unnamed;

public final class ConstantsHolder {
    public static final int firstValue;
    public static final int secondValue;

    private static final int[] valuePair;

    static {
        valuePair = new int[]{firstValue = 1, secondValue = 2};
    }
}
