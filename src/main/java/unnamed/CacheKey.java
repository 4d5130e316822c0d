/*
 * Value key for lookups: two instances are equal when the string and both ints match, and hashCode
 * mixes the same three fields so equal keys hash alike.
 */
package unnamed;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

class CacheKey implements Marker {
    private String key;
    private int primary;
    private int secondary;

    CacheKey(String key, int primary, int secondary) {
        this.key = key;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CacheKey)) return false;

        CacheKey cacheKey = (CacheKey) obj;

        // TextUtils.equals treats two null keys as equal, so a null key is allowed.
        if (!TextUtils.equals(key, cacheKey.key) || primary != cacheKey.primary || secondary != cacheKey.secondary) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(key, primary, secondary);
    }
}
