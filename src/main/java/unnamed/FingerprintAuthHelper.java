/*
 * Classifies the device's fingerprint readiness into an AuthState, recomputed from system services
 * on every call, and reads or writes two entries in the application's preferences. getAuthState
 * checks hardware support first, then a secure lock screen, then enrolled fingerprints, and stops
 * at the first check that fails.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.renteto.isimplemobile.MyApplication;

public class FingerprintAuthHelper {

    public static boolean isAuthState(FingerprintManagerHelper.AuthState authState, Context context) {
        return getAuthState(context) == authState;
    }

    private static boolean isFingerprintAvailable(Context context) {
        // The SDK check comes first and short-circuits, so FingerprintManager is never touched
        // below Android M; a missing service or undetected hardware also yields NOT_SUPPORTED.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getSystemService(Context.FINGERPRINT_SERVICE) != null
                && ((FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE)).isHardwareDetected();
    }


    private static FingerprintManagerHelper.AuthState getAuthState(Context context) {
        if (isFingerprintAvailable(context)) {
            KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // The lock-screen check comes before the enrollment check, so a device without a
            // secure keyguard reports NOT_BLOCKED even with fingerprints enrolled.
            if (!mKeyguardManager.isKeyguardSecure()) {
                return FingerprintManagerHelper.AuthState.NOT_BLOCKED;
            } else if (!((FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE)).hasEnrolledFingerprints()) {
                return FingerprintManagerHelper.AuthState.NO_FINGERPRINTS;
            } else {
                return FingerprintManagerHelper.AuthState.READY;
            }
        } else {
            return FingerprintManagerHelper.AuthState.NOT_SUPPORTED;
        }
    }

    public static void clearPin() {
        MyApplication.getInstance()
                .getPreferences().putString("EXTRA_PIN", null);
    }

    public static int getInputByFingerprint() {
        return MyApplication.getInstance()
                .getPreferences().getInt("EXTRA_INPUT_BY_FINGERPRINT");
    }

    public static void setInputByFingerprint(int value) {
        MyApplication.getInstance()
                .getPreferences().putInt("EXTRA_INPUT_BY_FINGERPRINT", value);
    }
}
