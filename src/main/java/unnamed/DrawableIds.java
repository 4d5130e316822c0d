/*
 * Four compile-time int constants; readers inline them, so changes need recompiling readers.
 */
package unnamed;

public final class DrawableIds {
    public static final int iconPrimary = 2130837531;
    public static final int iconSecondary = 2130837532;
    public static final int iconTertiary = 2130837533;
    public static final int iconQuaternary = 2130837534;
}
