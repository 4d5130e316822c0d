package unnamed;

import android.util.Log;

/**
 * Logs errors under the "SimpleCropView" tag while logging is enabled.
 */
public class ErrorLogger {

    /**
     * Off by default. Nothing is logged until a caller sets this to true.
     */
    public static boolean enabled;

  private static final String TAG = "SimpleCropView";

    public static void logError(final String msg , Throwable throwable) {
        if (!enabled) {
            return;
        }
        Log.e(TAG, msg, throwable);
    }
}
