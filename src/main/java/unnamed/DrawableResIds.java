/*
 * Holds one drawable resource id as a compile-time constant.
 */
package unnamed;

public final class DrawableResIds {
    public static final int itemBackgroundRes = 2131165270;
}
