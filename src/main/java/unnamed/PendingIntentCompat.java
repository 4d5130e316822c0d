/*
 * create adds nothing to the caller's flags, so a caller that wants immutability must include
 * DEFAULT_FLAGS itself.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Written for GoogleApiAvailability: an activity PendingIntent, immutable where the platform asks for it. */
final class PendingIntentCompat {
    /**
     * From API level 31 a PendingIntent must state its mutability, so immutable is chosen there;
     * older levels get 0.
     */
    static final int DEFAULT_FLAGS = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0;

    private PendingIntentCompat() {
    }

    static PendingIntent create(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
