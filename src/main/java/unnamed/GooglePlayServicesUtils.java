/*
 * Static pass-throughs to GooglePlayServicesUtilLight, so callers reach every Play services check
 * through one class that is never instantiated. Only ensurePlayServicesAvailable changes what the
 * library gives. It turns a repairable failure into IntentCodeResult, keeping the status code,
 * message and resolution intent. A failure that cannot be repaired still propagates as
 * GooglePlayServicesNotAvailableException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

/**
 * Written for GoogleApiAvailability: its checks, handed on to the served Play services utility,
 * whose repairable failure comes back as the copy's IntentCodeResult.
 */
final class GooglePlayServicesUtils {
    /**
     * The version this client library requires, not the installed one; checkGooglePlayServices
     * reads the installed version.
     */
    static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private GooglePlayServicesUtils() {
    }

    /** Clears the notification that Play services are unavailable, so a new check can show one. */
    static void makeGooglePlayServicesAvailable(Context context) {
        GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(context);
    }

    /** The installed Play services' version, or -1 when it is not installed. */
    static int checkGooglePlayServices(Context context) {
        return GooglePlayServicesUtilLight.getApkVersion(context);
    }

    /**
     * Maps a ConnectionResult code to its constant name as text, which is useful in logs.
     */
    static String getErrorString(int errorCode) {
        return GooglePlayServicesUtilLight.getErrorString(errorCode);
    }

    /**
     * Returns a ConnectionResult status code, which is zero (SUCCESS) only when Play services are
     * installed, enabled and at least minVersion.
     */
    static int isGooglePlayServicesAvailable(Context context, int minVersion) {
        return GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, minVersion);
    }

    /**
     * Tells whether the error may come from Play services being updated, so a caller can treat it
     * as passing.
     */
    static boolean isPlayServicesUpdating(Context context, int errorCode) {
        return GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, errorCode);
    }

    /**
     * True for codes a user can fix through a dialog or intent, such as services that are missing
     * or disabled.
     */
    static boolean isUserRecoverableError(int errorCode) {
        return GooglePlayServicesUtilLight.isUserRecoverableError(errorCode);
    }

    /** True when the package is installed but disabled; an absent package is not disabled. */
    static boolean isPackageDisabled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra metadata; only the enabled bit is read.
            return !context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static void ensurePlayServicesAvailable(Context context, int minVersion)
            throws GooglePlayServicesNotAvailableException, IntentCodeResult {
        try {
            GooglePlayServicesUtilLight.ensurePlayServicesAvailable(context, minVersion);
        } catch (GooglePlayServicesRepairableException e) {
            // The repairable exception's code, message and intent are carried over unchanged, so a
            // caller can still offer the fix.
            throw new IntentCodeResult(e.getConnectionStatusCode(), e.getMessage(), e.getIntent());
        }
    }
}
