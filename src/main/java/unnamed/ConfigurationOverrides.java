/*
 * Source of override values, mapped by key string.
 */
package unnamed;

import java.util.Map;

/** Written for KeyedStringSupplier, the copy that reads the current overrides on each get. */
interface ConfigurationOverrides {
    Map<String, ?> getOverrides();
}
