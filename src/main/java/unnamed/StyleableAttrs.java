/*
 * Groups attribute resource ids into arrays that are read together, plus small index constants.
 * MODE_ constants run 0 to 2 and STATE_ constants 0 to 1.
 */
package unnamed;

public final class StyleableAttrs {
    public static final int MODE_FIRST      = 0;
    public static final int MODE_SECOND      = 1;
    public static final int MODE_THIRD      = 2;
    public static final int STATE_FIRST       = 0;
    public static final int STATE_SECOND      = 1;

    /**
     * The order of entries matters, because values are read from such arrays by position.
     */
    public static final int[] attrsGroupOne = new int[] {
        16843173, 16843551, 16844359, 2130968620,
        2130969181
    };
    public static final int[] attrsGroupTwo = new int[] {
        2130969079, 2130969080, 2130969081, 2130969082,
        2130969083, 2130969084, 2130969085
    };
    public static final int[] attrsGroupThree = new int[] {
        16844082, 16844083, 16844095, 16844143,
        16844144, 2130969077, 2130969086, 2130969087,
        2130969088, 2130969837
    };
    /**
     * This array and the next one share their first value, and the last value here is the last
     * value of the next one.
     */
    public static final int[] attrsGroupFour = new int[] {
        16842755, 16842960, 16842961
    };
    public static final int[] attrsGroupFive = new int[] {
        16842755, 16842961
    };
    public static final int[] attrsGroupSix = new int[] {
        16843165, 16843166, 16843169, 16843170,
        16843171, 16843172, 16843265, 16843275,
        16844048, 16844049, 16844050, 16844051
    };
    public static final int[] attrsGroupSeven = new int[] {
        16843173, 16844052
    };

}
