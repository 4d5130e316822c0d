/*
 * Holds one layout resource id as a compile-time constant.
 */
package unnamed;

public final class LayoutResIds {
    public static final int layoutRes = 2131493205;
}
