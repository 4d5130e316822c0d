/*
 * Immutable holder of a single configuration key string.
 */
package unnamed;

/** Written for KeyedStringSupplier, the copy that looks its key up among the overrides. */
final class ConfigurationKey {
    final String key;

    ConfigurationKey(String key) {
        this.key = key;
    }
}
