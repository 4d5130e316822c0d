/*
 * Turns Glide cache keys into hex SHA-256 strings and memoizes them in an LruCache created with a
 * limit of 1000.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class KeyHasher {
  private final LruCache<Key, String> cache;

  KeyHasher() {
    this.cache = new LruCache(1000);
  }

  public String computeHash(Key key) {
    String result = null;
    // The lock covers only the lookup and the store, so two threads missing on the same key may
    // both hash it; both produce the same string.
    synchronized (cache) {
      result = cache.get(key);
    }
    if (result == null) {
      try {
        MessageDigest digest =
                MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        result =
                Util.sha256BytesToHex(digest.digest());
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
