/*
 * Holds an enabled flag, false by default, and a FlagProvider reference.
 */
package unnamed;

public final class SettingsHolder {
    private boolean enabled = false;
    private FlagProvider config = null;
}
