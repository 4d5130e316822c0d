/*
 * Builds resolution intents, each aimed at one target: the package's settings page, its store
 * listing, and the wearable companion's update action.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Written for GoogleApiAvailability: the intents that resolve a Play services error. */
final class IntentUtils {
    private IntentUtils() {
    }

    /** Opens the package's settings page, where a disabled package can be enabled. */
    static Intent createPackageIntent(String packageName) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Gives package:<name>, the form the settings screen uses to pick the app.
        intent.setData(Uri.fromParts("package", packageName, null));
        // Needed so the intent can be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens the store's page of the package, with the referrer when one is given. */
    static Intent createReferrerIntent(String packageName, String referrer) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        // A null referrer and an empty one both leave out the parameter.
        if (!TextUtils.isEmpty(referrer)) {
            uri.appendQueryParameter("pcampaignid", referrer);
        }
        intent.setData(uri.build());
        // Restricts the intent to the store app, so no other handler is offered.
        intent.setPackage("com.android.vending");
        // Lets the launcher drop the store screen when the task is reset.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        return intent;
    }

    /** On a wearable without a store, asks the companion app to update instead. */
    static Intent createIntent() {
        Intent intent = new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION");
        intent.setPackage("com.google.android.wearable.app");
        return intent;
    }
}
