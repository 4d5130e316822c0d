/*
 * A single shared cache key that adds nothing to the disk-cache digest. Every use of it
 * contributes the same, empty key material.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class NoOpDigestUpdater implements Key {
    private static final NoOpDigestUpdater INSTANCE = new NoOpDigestUpdater();

    private NoOpDigestUpdater() { }

    public static NoOpDigestUpdater getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
    }
}
