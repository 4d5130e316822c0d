/*
 * Defers one SharedPreferences string read until call runs, with the key and the default fixed at
 * construction.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * {@link java.util.concurrent.Callable} wrapper for {@link SharedPreferences#getString}.
 */
final class PreferenceStringCallable implements Callable {

    private final String key;
    private final String defaultValue;
    private final SharedPreferences preferences;

    PreferenceStringCallable(
            SharedPreferences preferences,
            String key,
            String defaultValue
    ) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        // Returns the stored string, or defaultValue when the key is absent; a non-string value
        // stored under key makes getString throw ClassCastException.
        return preferences.getString(key, defaultValue);
    }
}
