/*
 * Keeps one flag store per content URI, created through getInstance and remembered in INSTANCES
 * until clearInstances unregisters each observer and empties the map. Each store registers a
 * content observer on its URI when it is built. getValues queries the provider once for key and
 * value columns and caches the map in a volatile field using double-checked locking; lookup reads
 * single keys from it. invalidateCache drops the cached map, runs onChange and notifies listeners,
 * so the next read queries the provider again.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.util.ArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Key/value pairs read from a content provider at one URI, with columns "key" and "value". They
 * are loaded lazily and cached until invalidateCache.
 */
public final class ContentProviderFlags implements StringLookup, ConfigContentLoader {
    /**
     * Maps each Uri to its store; getInstance and clearInstances both guard it with the class
     * monitor.
     */
    private static final Map INSTANCES;

    private final ContentResolver resolver;
    private final Uri uri;
    private final ContentObserver observer;
    private final Object lock;
    /**
     * null means not loaded yet, invalidated, or the last load failed; volatile so the unlocked
     * first read in getValues sees a map published by another thread.
     */
    private volatile Map values;
    private final List listeners;
    /**
     * Run under lock by invalidateCache, so it must be non-null if the cache is ever invalidated.
     */
    private final Runnable onChange;
    /**
     * Order matters: getValues reads index 0 as the key and index 1 as the value.
     */
    public static final String[] COLUMNS;

    static {
        INSTANCES = new ArrayMap();
        COLUMNS = new String[]{"key", "value"};
    }

    private ContentProviderFlags(ContentResolver resContentResolver,
            Uri contFileUri,
            Runnable onChange) {
        this.observer = new ContentChangeObserver2(this, null);
        this.lock = new Object();
        this.listeners = new ArrayList();
        this.resolver = (ContentResolver) Objects.requireNonNull(resContentResolver);
        this.uri = (Uri) Objects.requireNonNull(contFileUri);
        this.onChange = onChange;
        // notifyForDescendants is false, so only changes to this exact URI are observed; a
        // SecurityException here is caught in getInstance.
        resContentResolver.registerContentObserver(contFileUri, false, this.observer);
    }

    public static ContentProviderFlags getInstance(ContentResolver resContentResolver,
            Uri contFileUri,
            Runnable onChange) {
        // Same monitor as the static synchronized clearInstances, so creation and clearing never
        // interleave.
        synchronized (ContentProviderFlags.class) {
            ContentProviderFlags ret = (ContentProviderFlags) INSTANCES.get(contFileUri);
            if (ret == null) {
                try {
                    ret = new ContentProviderFlags(resContentResolver, contFileUri, onChange);
                    INSTANCES.put(contFileUri, ret);
                } catch (SecurityException e) {
                    // ret is still null here, so the caller gets null and nothing is cached; a
                    // later call tries to build the store again.
                    return ret;
                }
            }

            return ret;
        }
    }

    static synchronized void clearInstances() {
        Iterator iterator = INSTANCES.values().iterator();

        while (iterator.hasNext()) {
            ContentProviderFlags flags = (ContentProviderFlags) iterator.next();
            flags.resolver.unregisterContentObserver(flags.observer);
        }

        INSTANCES.clear();
    }

    @Override
    public final Object lookup(String key) {
        // A key missing from the provider gives null.
        return (String) this.getValues().get(key);
    }

    public final Map getValues() {
        // The first read skips locking once a map is cached; the second read under lock keeps two
        // threads from both querying the provider.
        Map ret = this.values;
        if (ret == null) {
            synchronized (this.lock) {
                ret = this.values;
                if (ret == null) {
                    // Disk reads are allowed because this query may run on the main thread; the
                    // previous policy is restored in finally.
                    ThreadPolicy policy = StrictMode.allowThreadDiskReads();
                    try {
                        ret = (Map) BinderHelper.callWithIdentityFallback(() -> {
                            Cursor cursor = this.resolver
                                    .query(this.uri, ContentProviderFlags.COLUMNS, null, null, null);
                            if (cursor == null) {
                                // A null cursor yields an empty map that is cached like a real
                                // result, so the provider is not asked again until
                                // invalidateCache.
                                return Collections.emptyMap();
                            }

                            Map map;
                            try {
                                int count = cursor.getCount();
                                if (count == 0) {
                                    return Collections.emptyMap();
                                }

                                // Up to 256 rows use ArrayMap. Larger results use HashMap with
                                // load factor 1.0. For example, 300 rows round to a 512-slot table
                                // and fill without rehashing.
                                if (count <= 256) {
                                    map = new ArrayMap(count);
                                } else {
                                    map = new HashMap(count, 1.0F);
                                }

                                while (cursor.moveToNext()) {
                                    // If a key appears in two rows, the later row's value replaces
                                    // the earlier one.
                                    map.put(cursor.getString(0), cursor.getString(1));
                                }
                            } finally {
                                cursor.close();
                            }

                            return map;
                        });
                    } catch (SecurityException | SQLiteException | IllegalStateException e) {
                        Log.e("ConfigurationContentLdr",
                                "PhenotypeFlag unable to load ContentProvider, using default values");
                        // Failures leave values null, so each call retries the query until it
                        // succeeds, while the caller gets an empty map.
                        ret = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }

                    this.values = ret;
                }
            }
        }

        if (ret != null) {
            return ret;
        }
        return Collections.emptyMap();
    }

    /**
     * Clearing happens under lock, so a load in progress finishes first and its result is then
     * dropped.
     */
    public final void invalidateCache() {
        synchronized (this.lock) {
            this.values = null;
            this.onChange.run();
        }

        // Listeners are called under the instance monitor, a different lock from lock, after the
        // cache is cleared, so a listener that calls getValues triggers a fresh query.
        synchronized (this) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                CompletionCallback callback = (CompletionCallback) iterator.next();
                callback.onComplete();
            }
        }
    }
}
