/*
 * Static helpers only. authenticate asks the platform fingerprint service for one scan and reports
 * just whether the request was made, while the outcome arrives later through the callback. savePin
 * and loadPin write and read one string in the application's preferences under a single fixed key.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import com.renteto.isimplemobile.MyApplication;

/**
 * Fingerprint login: whether the device can use it, the scan itself, and the PIN it logs in with.
 */
public final class FingerprintManagerHelper {
    public enum AuthState {
        READY, NOT_BLOCKED, NO_FINGERPRINTS, NOT_SUPPORTED
    }

    private FingerprintManagerHelper() {
    }

    /**
     * Starts a scan that reports to the callback; false when it could not start.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean authenticate(Context context, FingerprintManager.AuthenticationCallback callback) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // A device without the fingerprint service gives false without trying.
        if (manager == null) {
            return false;
        }
        try {
            // No crypto object, flags 0 and a null handler, so the callback's events come on the
            // main thread's looper.
            manager.authenticate(null, new CancellationSignal(), 0, callback, null);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Keeps the PIN under the key that FingerprintAuthHelper.clearPin clears.
     */
    public static void savePin(String pin) {
        MyApplication.getInstance().getPreferences().putString("EXTRA_PIN", pin);
    }

    /**
     * The PIN that a successful scan logs in with; null when none is kept.
     */
    public static String loadPin() {
        return MyApplication.getInstance().getPreferences().getString("EXTRA_PIN");
    }
}
