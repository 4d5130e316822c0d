/*
 * Holds store instances, each wrapping SharedPreferences, in a static ArrayMap guarded by the
 * class monitor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import java.util.Iterator;
import java.util.Map;

public final class PrefsStore implements StringLookup {
    private static final Map instances;
    private SharedPreferences prefs;

    @Override
    public final Object lookup(String key) {
        throw null;
    }

    static PrefsStore getInstance(Context context, String key, Runnable onSharedPreferenceChanged) {
        if (StrictModeGuard.isEnabled()) {
            throw null;
        } else {
            // Lookup and creation share the class lock that clearAll holds as a static
            // synchronized method, so access to the registry is serialized.
            synchronized (PrefsStore.class) {
                PrefsStore store;
                if ((store = (PrefsStore) PrefsStore.instances.get(null)) != null) {
                    return store;
                }

                // Temporarily permits disk reads on this thread; the finally block restores the
                // previous policy however the try block exits.
                StrictMode.ThreadPolicy currentThreadPolicy = StrictMode.allowThreadDiskReads();

                try {
                    throw null;
                } finally {
                    StrictMode.setThreadPolicy(currentThreadPolicy);
                }
            }
        }
    }

    static synchronized void clearAll() {
        Map instances = PrefsStore.instances;
        Iterator iterator = instances.values().iterator();
        if (iterator.hasNext()) {
            SharedPreferences prefs = ((PrefsStore) iterator.next()).prefs;
            throw null;
        }

        instances.clear();
    }

    static {
        instances = new ArrayMap();
    }
}
