/*
 * Maps a ConnectionResult code to localized Play services text for an error view. getErrorMessage
 * fills the app's label from appName into each message, and getErrorButtonText picks an action
 * label. A code without its own case gets the unknown-issue message and the platform's OK label.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.base.R;
import com.google.android.gms.common.ConnectionResult;

// Written for LifecycleDelegate.buildErrorView: the message and button text for a Play services availability code.
final class ErrorMessages {
    private ErrorMessages() {
    }

    /**
     * For example, SERVICE_MISSING yields the install text with the app's label in its
     * placeholder.
     */
    static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return context.getString(R.string.common_google_play_services_install_text, appName(context));
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return context.getString(R.string.common_google_play_services_update_text, appName(context));
            case ConnectionResult.SERVICE_DISABLED:
                return context.getString(R.string.common_google_play_services_enable_text, appName(context));
            case ConnectionResult.SERVICE_UPDATING:
                return context.getString(R.string.common_google_play_services_updating_text, appName(context));
            case ConnectionResult.SERVICE_INVALID:
                return context.getString(R.string.common_google_play_services_unsupported_text, appName(context));
            default:
                return context.getString(R.string.common_google_play_services_unknown_issue, appName(context));
        }
    }

    static String getErrorButtonText(Context context, int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                return context.getString(R.string.common_google_play_services_install_button);
            case ConnectionResult.SERVICE_DISABLED:
                return context.getString(R.string.common_google_play_services_enable_button);
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return context.getString(R.string.common_google_play_services_update_button);
            // SERVICE_UPDATING and SERVICE_INVALID have messages of their own above but no button
            // of their own, so they also get OK here.
            default:
                return context.getString(android.R.string.ok);
        }
    }

    private static String appName(Context context) {
        // loadLabel gives the label from the manifest, or the package name when none is set, and
        // it is looked up on every call.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
