package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class KeyHasher {
  private final LruCache<StorageItem, String> cache;

  /**
   * The cache holds up to 1000 hashes.
   */
  KeyHasher() {
    this.cache = new LruCache(1000);
  }

  public String computeHash(StorageItem key) {
    String result = null;
    synchronized (cache) {
      result = cache.get(key);
    }
    // The lock is not held while hashing, so concurrent misses may each compute and store the same
    // value.
    if (result == null) {
      try {
        MessageDigest digest =
                MessageDigest.getInstance("SHA-256");
        key.updateDigest(digest);
        result =
                Pools.toHex(digest.digest());
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      synchronized (cache) {
        cache.put(key, result);
      }
    }
    return result;
  }
}
