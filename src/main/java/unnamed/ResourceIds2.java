/*
 * Holds one layout resource id, assigned once in a static initializer.
 */
package unnamed;

public final class ResourceIds2 {

    public static final int layoutId;

    static {
        layoutId = 2130968731;
    }
}
