/*
 * Reads a Boolean preference by running PreferenceBooleanCallable through CallableExecutor, and
 * returns defValue whenever that call throws.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

/**
 * Reads a boolean flag from SharedPreferences, returning the default value
 * if the flag is not available.
 */
public final class FlagReader extends FlagBase<Boolean> {
    public static Boolean readFlag(final SharedPreferences prefs,
                                   final String key, final Boolean defValue) {
        try {
            return CallableExecutor.call(
                    new PreferenceBooleanCallable(prefs, key, defValue));
        } catch (Exception e) {
            // String.valueOf turns a null message into "null", so the suffix is left off only when
            // the message is empty.
            final String message = String.valueOf(e.getMessage());
            Log.w("FlagDataUtils", message.length() != 0
                    ? "Flag value not available, returning default: ".concat(message)
                    : new String("Flag value not available, returning default: "));
        }
        return defValue;
    }
}
