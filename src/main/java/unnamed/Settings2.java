/*
 * Immutable bundle of five settings values. The package-private constructor lets only same-package
 * code build it, and callers read the final fields directly.
 */
package unnamed;

/**
 * The settings read by SettingsCreator, in the order of their fields (1 to 5).
 */
public final class Settings2 {
    final boolean enabled;
    final long firstLong;
    final float floatValue;
    final long secondLong;
    final int intValue;

    Settings2(boolean enabled, long firstLong, float floatValue, long secondLong, int intValue) {
        this.enabled = enabled;
        this.firstLong = firstLong;
        this.floatValue = floatValue;
        this.secondLong = secondLong;
        this.intValue = intValue;
    }
}
