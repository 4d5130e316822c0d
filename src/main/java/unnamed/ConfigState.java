/*
 * Immutable pair of an enabled switch and an optional Configuration. The one-argument constructor
 * leaves the configuration null.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigState {

    private final boolean enabled;

    private final Configuration configuration;

    public ConfigState(boolean enabled) {
        this.enabled = enabled;
        this.configuration = null;
    }

    public ConfigState(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
        this.configuration = configuration;
    }
}
