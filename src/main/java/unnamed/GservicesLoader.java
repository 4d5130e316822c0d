/*
 * Provides a process-wide StringLookup over GServices values. The first getInstance call checks
 * the read permission. Without it, the instance holds no context and every lookup returns null.
 * With it, the instance registers a content observer on the GServices URI, including descendant
 * URIs. reset unregisters that observer and clears the singleton, so the next getInstance checks
 * the permission again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.util.Log;

import androidx.core.content.ContextCompat;

/** Reads GServices values through the content resolver. */
final class GservicesLoader implements StringLookup {
    /**
     * Guarded by the class lock through the synchronized static methods.
     */
    private static GservicesLoader instance;

    private final ContentObserver observer;
    private final Context context;

    private GservicesLoader(Context context) {
        this.context = context;
        this.observer = new ContentChangeObserver(this, null);
        this.context.getContentResolver().registerContentObserver(
                GservicesStore.CONTENT_URI, true,
                this.observer
        );
    }

    private GservicesLoader() {
        this.context = null;
        this.observer = null;
    }

    /**
     * Only the first call's context is used; later calls return the cached instance whatever
     * context they pass.
     */
    static synchronized GservicesLoader getInstance(Context context) {
        if (instance == null) {
            if (ContextCompat.checkSelfPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES")
                    != PackageManager.PERMISSION_GRANTED) {
                instance = new GservicesLoader();
            } else {
                instance = new GservicesLoader(context);
            }
        }
        return instance;
    }

    static synchronized void reset() {
        // The instance made without permission registered nothing, so only an instance with both
        // fields set is unregistered.
        if (instance != null
                && instance.context != null
                && instance.observer != null) {
            instance.context.getContentResolver().unregisterContentObserver(
                    instance.observer
            );
        }
        instance = null;
    }

    @Override
    public String lookup(final String name) {
        // Without the read permission no context is kept.
        if (context == null) {
            return null;
        }

        try {
            // The read runs through BinderHelper, and failures of the provider become a logged null
            // rather than an exception.
            return (String) BinderHelper.callWithIdentityFallback(() -> GservicesStore.getString(
                    context.getContentResolver(), name, null
            ));
        } catch (IllegalStateException
                 | SecurityException
                 | NullPointerException e) {
            // Only these three exception types are turned into null; any other exception reaches
            // the caller.
            Log.e("GservicesLoader", "Unable to read GServices for: " + name, e);
            return null;
        }
    }
}
