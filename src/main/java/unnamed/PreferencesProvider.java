/*
 * Lazily creates one shared SharedPreferences under a class-level lock, so the first caller's
 * context is used and later contexts are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesProvider {
    private static SharedPreferences preferences;

    public static SharedPreferences getPreferences(Context context) throws Exception {
        synchronized (SharedPreferences.class) {
            if (preferences == null) {
                // If run throws, the field stays null and the next call tries again.
                preferences = SupplierRunner.run(new PreferencesSupplier(context));
            }

            return preferences;
        }
    }
}
