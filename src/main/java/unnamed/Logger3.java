/*
 * Writes formatted messages under the tag given at construction; debug and info are formatted and
 * written only when Log.isLoggable allows that level, while error always is.
 */
package unnamed;

import android.util.Log;

/** Written for ServiceBinder and UpdateCallback: the play-core service log, format strings under one tag. */
public final class Logger3 {
    private final String tag;

    public Logger3(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        // Checking first skips String.format entirely while the level is off.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(format, args));
        }
    }

    public void error(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
