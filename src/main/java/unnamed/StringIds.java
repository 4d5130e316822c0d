/*
 * A compile-time int constant; readers inline it, so changing it needs them recompiled.
 */
package unnamed;

public final class StringIds {
    public static final int stringId = 2131887174;
}
