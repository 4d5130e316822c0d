/*
 * Formats each message with String.format and writes it under one fixed tag at debug, info or
 * error level; error only forwards to e.
 */
package unnamed;

import android.util.Log;

/**
 * Static log wrapper of the screens: messages are format strings with their arguments.
 */
public final class Logger2 {
    private static final String TAG = "iBank";

    private Logger2() {
    }

    public static void log(String format, Object... args) {
        // A stray % in the format with no matching argument makes String.format throw instead of
        // logging.
        Log.d(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void e(Throwable throwable) {
        // String.valueOf turns a null message into "null", so the throwable and its stack trace
        // are still logged.
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void error(String format, Object... args) {
        e(format, args);
    }
}
