/*
 * Keeps values in an access-ordered LinkedHashMap alongside a running total of their sizes from
 * sizeOf. put and get move an entry to the end of the iteration order, and trimToSize removes
 * entries from the front, so the least recently used ones go first. size must always equal the sum
 * of sizeOf over the stored values, which is why sizeOf may not change for a value while it is
 * cached.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds strong references to a limited number of values. Each time a value is
 * accessed, it is moved to the head of a queue. When a value is added to a full cache, the value
 * at the end of that queue is evicted and may become eligible for garbage collection.
 *
 * <p>Override {@link #entryRemoved} to be notified of values that are evicted or not cached.
 *
 * <p>By default, the cache size is measured in the number of entries. Override
 * {@link #sizeOf} to size the cache in different units. For example, this cache is limited to 4MiB
 * of bitmaps:
 * <pre>  {@code
 *   int cacheSize = 4 * 1024 * 1024; // 4MiB
 *   LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
 *       protected int sizeOf(Bitmap value) {
 *           return value.getByteCount();
 *       }
 *   }}</pre>
 */
public class LruCache<T, Y> {
    /**
     * The third argument, true, selects access order; 100 and 0.75 only set the initial table size
     * and the load factor.
     */
    private final LinkedHashMap<T, Y> map;

    /** Size of this cache in units. Not necessarily the number of elements. */
    private int size;

    private final int initialMaxSize;
    private int maxSize;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *     the maximum number of entries in the cache. For all other caches,
     *     this is the maximum sum of the sizes of the entries in this cache.
     */
    public LruCache(int maxSize) {
        this.map = new LinkedHashMap<T, Y>(100, 0.75f, true);
        this.size = 0;

        this.initialMaxSize = maxSize;
        this.maxSize = maxSize;
    }

    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /**
     * Clears the cache, calling {@link #entryRemoved} on each removed entry.
     */
    public void evictAll() {
        trimToSize(0);
    }

    /**
     * Returns the value for {@code key} if it exists in the cache. If a value
     * was returned, it is moved to the head of the queue. This returns null if
     * a value is not cached.
     */
    public Y get(T key) {
        // Even a lookup reorders the map, making this entry the last to be evicted; size stays
        // unchanged.
        return map.get(key);
    }

    /**
     * Returns the sum of the sizes of the entries in the cache.
     */
    public int size() {
        return size;
    }

    /**
     * Returns the size of {@code value} in user-defined units. The default
     * implementation returns 1 so that size is the number of entries and max
     * size is the maximum number of entries.
     *
     * <p>An entry's size must not change while it is in the cache.
     */
    protected int sizeOf(Y value) {
        return 1;
    }

    /**
     * Called for entries that have been evicted to make space and for values
     * passed to {@link #put} that are too large to be cached. The default
     * implementation does nothing.
     *
     * @param key the key of the entry that was removed
     * @param value the value of the entry that was removed
     */
    protected void entryRemoved(T key, Y value) {}

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue. A value whose size is not below the max size is not cached.
     *
     * @return the previous value mapped by {@code key}, or null if the value was not cached.
     */
    public Y put(T key, Y value) {
        // Values whose size reaches maxSize are turned away: with maxSize 10, a value of size 10
        // is rejected. entryRemoved receives the new value, and any existing mapping for key stays
        // in place.
        if (sizeOf(value) >= maxSize) {
            entryRemoved(key, value);
            return null;
        }

        Y previous;
        previous = map.put(key, value);
        // Replacing a size-3 value with a size-5 value raises size by 2; a null new value or a
        // null previous value adds or subtracts nothing.
        if (value != null) size += sizeOf(value);
        if (previous != null) size -= sizeOf(previous);

        // The new entry is now last in order, so trimming evicts older entries before it.
        trimToMaxSize();

        return previous;
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    public Y remove(T key) {
        // Unlike eviction, remove does not call entryRemoved.
        Y previous = map.remove(key);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        return previous;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or below the requested
     * size.
     *
     * @param maxSize the maximum size of the cache before returning.
     */
    protected void trimToSize(int maxSize) {
        // Each pass takes the first entry in iteration order, which is the least recently used.
        // The loop stops as soon as size reaches the target, so evictAll keeps entries of size 0
        // once everything else is gone.
        while (size > maxSize) {
            Map.Entry<T, Y> last = map.entrySet().iterator().next();
            Y toEvict = last.getValue();

            // size is lowered and the entry removed before entryRemoved runs, so the callback sees
            // the cache without that entry.
            size -= sizeOf(toEvict);
            T key = last.getKey();
            map.remove(key);
            entryRemoved(key, toEvict);
        }
    }
}
