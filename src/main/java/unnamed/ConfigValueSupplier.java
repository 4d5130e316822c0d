/*
 * Constant flag source: getValue returns false on every call, whatever state the app is in.
 */
package unnamed;

// Written for the flag holders that call it (AsyncFlagSupplier, ConfigFlagSupplier): the source of one
// boolean flag. The tree names no flag and no default for it, so it reads as off.
final class ConfigValueSupplier implements ConfigValue {
    @Override
    public boolean getValue() {
        return false;
    }
}
