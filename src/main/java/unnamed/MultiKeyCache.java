package unnamed;

import com.bumptech.glide.util.Util;

import java.util.Queue;

/**
 * Cache keyed by an object together with a width and a height. Rather than creating a new key
 * object for each lookup the class reuses pooled key wrapper objects.
 */
public class MultiKeyCache<A, B> {
  /**
   * Each pooled key stored here belongs to the cache until entryRemoved hands it back to the pool.
   */
  private final LruCache<CacheKey<A>, B> cache;

  public MultiKeyCache(int size) {
    cache =
        new LruCache<CacheKey<A>, B>(size) {
          @Override
          protected void entryRemoved(CacheKey<A> key, B value) {
            key.reset();
          }
        };
  }

  public B get(A key, int width, int height) {
    // The lookup key is borrowed from the pool and returned right after the lookup, since get does
    // not keep it as an entry.
    CacheKey<A> cacheKey = CacheKey.obtain(key, width, height);
    B result = cache.get(cacheKey);
    cacheKey.reset();
    return result;
  }

  public void put(A key, int width, int height, B value) {
    // This key is not returned to the pool here; it stays in use as the map entry until it is
    // removed.
    CacheKey<A> cacheKey = CacheKey.obtain(key, width, height);
    cache.put(cacheKey, value);
  }

  /**
   * CacheKey uses pooling to avoid extra object allocations.
   */
  static final class CacheKey<A> {
    private static final Queue<CacheKey<?>> pool = Util.createQueue(0);

    private int height;
    private int width;
    private A key;

    /**
     * Returns a new or pooled CacheKey.
     *
     * @param key The object to be wrapped by this key object
     * @param width The width of the resource
     * @param height The height of the resource
     * @param <A> The type of data to use as a key
     * @return The key to use for the cache
     */
    static <A> CacheKey<A> obtain(A key, int width, int height) {
      CacheKey<A> result = (CacheKey<A>) pool.poll();
      if (result == null) {
        result = new CacheKey<A>();
      }
      result.init(key, width, height);
      return result;
    }

    private CacheKey() {}

    private void init(A key, int width, int height) {
      this.key = key;
      this.height = height;
      this.width = width;
    }

    public void reset() {
      // Fields are not cleared, so a pooled key keeps its last object until init overwrites it.
      pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof CacheKey) {
        CacheKey<?> other = (CacheKey<?>) o;

        // The wrapped key must be non-null, because both equals and hashCode call methods on it.
        return height == other.height && width == other.width && key.equals(other.key);
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = height;
      result = 31 * result + width;
      result = 31 * result + key.hashCode();
      return result;
    }
  }
}
