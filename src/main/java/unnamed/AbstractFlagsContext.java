/*
 * Subclasses supply both the Android Context and the ConfigProvider holding hermetic file
 * overrides.
 */
package unnamed;

import android.content.Context;

// Written for FlagsContext, which extends it: the context flags are read in, with its file overrides.
abstract class AbstractFlagsContext {
    abstract Context getContext();

    abstract ConfigProvider getHermeticFileOverrides();
}
