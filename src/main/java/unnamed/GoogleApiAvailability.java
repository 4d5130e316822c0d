/*
 * A singleton facade over GooglePlayServicesUtils that checks whether Google Play services is
 * present and usable, and builds intents that send the user to fix a problem. Most methods
 * delegate directly to that utility. This class adds the referrer-tagged resolution intent, its
 * PendingIntent wrapper, and the replacement of an availability code with 18 while an update is in
 * progress.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.DeviceProperties;

public class GoogleApiAvailability {
    public static final int GOOGLE_PLAY_SERVICES_VERSION_CODE = GooglePlayServicesUtils.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public void makeGooglePlayServicesAvailable(Context context) {
        GooglePlayServicesUtils.makeGooglePlayServicesAvailable(context);
    }

    public int checkGooglePlayServices(Context context) {
        return GooglePlayServicesUtils.checkGooglePlayServices(context);
    }

    @Deprecated
    public Intent getErrorResolutionIntent(int errorCode) {
        // With a null context, no wearable check runs and the referrer string keeps empty package
        // and version parts.
        return buildErrorResolutionIntent(null, errorCode, null);
    }

    public Intent buildErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        // Codes 1 and 2 lead to the store path below, code 3 to an intent for the Play services
        // package, and any other code to null.
        if (errorCode != 1 && errorCode != 2) {
            if (errorCode != 3)
                return null;
            return IntentUtils.createPackageIntent("com.google.android.gms");
        }
        // A wearable without a Play Store gets the plain intent from IntentUtils.createIntent
        // instead of a referrer intent.
        if (context != null && DeviceProperties.isWearableWithoutPlayStore(context))
            return IntentUtils.createIntent();
        // Builds "gcore_<version>-<source>-<package>-<app versionCode>". Each missing part stays
        // empty but keeps its dash, so a null context and a null source give "gcore_<version>---".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("gcore_");
        stringBuilder.append(GOOGLE_PLAY_SERVICES_VERSION_CODE);
        stringBuilder.append("-");
        if (!TextUtils.isEmpty(trackingSource))
            stringBuilder.append(trackingSource);
        stringBuilder.append("-");
        if (context != null)
            stringBuilder.append(context.getPackageName());
        stringBuilder.append("-");
        if (context != null)
            try {
                stringBuilder.append(SingletonHolder.get(context).getPackageInfo2(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            } 
        return IntentUtils.createReferrerIntent("com.google.android.gms", stringBuilder.toString());
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return buildErrorResolutionPendingIntent(context, errorCode, requestCode, null);
    }

    public PendingIntent buildErrorResolutionPendingIntent(Context context, int errorCode, int requestCode, String trackingSource) {
        Intent intent = buildErrorResolutionIntent(context, errorCode, trackingSource);
        // When the code has no resolution intent, there is no PendingIntent either.
        if (intent == null)
            return null;
        return PendingIntentCompat.create(context, requestCode, intent, PendingIntentCompat.DEFAULT_FLAGS | 0x8000000);
    }

    public String getErrorString(int errorCode) {
        return GooglePlayServicesUtils.getErrorString(errorCode);
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return getAvailabilityCode(context, GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    public int getAvailabilityCode(Context context, int minVersion) {
        int code = GooglePlayServicesUtils.isGooglePlayServicesAvailable(context, minVersion);
        // When the utility reports an update in progress for this code, 18 is returned in place of
        // the original code.
        if (GooglePlayServicesUtils.isPlayServicesUpdating(context, code))
            return 18;
        return code;
    }

    public boolean isUserRecoverableCode(Context context, int errorCode) {
        return GooglePlayServicesUtils.isPlayServicesUpdating(context, errorCode);
    }

    public boolean isPackageDisabled(Context context, String packageName) {
        return GooglePlayServicesUtils.isPackageDisabled(context, packageName);
    }

    public boolean isUserRecoverableError(int errorCode) {
        return GooglePlayServicesUtils.isUserRecoverableError(errorCode);
    }

    public void ensurePlayServicesAvailable(Context context, int minVersion) throws GooglePlayServicesNotAvailableException, IntentCodeResult {
        GooglePlayServicesUtils.ensurePlayServicesAvailable(context, minVersion);
    }
}
