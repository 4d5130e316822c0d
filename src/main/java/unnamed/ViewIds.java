/*
 * One compile-time int constant, inlined by readers; changing it requires recompiling them.
 */
package unnamed;

public final class ViewIds {
    public static final int viewId = 2131297618;
}
