/*
 * Deferred read of one boolean preference: call returns the stored value for the key, or
 * defaultValue when the key is absent, boxed as an Object.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class PreferenceBooleanCallable implements Callable {
    private final SharedPreferences preferences;
    private final String key;
    private final Boolean defaultValue;

    PreferenceBooleanCallable(SharedPreferences sharedPreferences, String str, Boolean bool) {
        this.preferences = sharedPreferences;
        this.key = str;
        this.defaultValue = bool;
    }

    @Override
    public final Object call() {
        // Unboxing means a null defaultValue throws NullPointerException.
        return this.preferences.getBoolean(this.key, this.defaultValue);
    }
}
