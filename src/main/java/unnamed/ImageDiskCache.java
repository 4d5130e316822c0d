/*
 * Glide disk cache factory whose directory is resolved lazily from the app cache directory.
 */
package unnamed;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import android.content.Context;

import java.io.File;

public final class ImageDiskCache extends DiskLruCacheFactory
{
  public ImageDiskCache(Context context)
  {
    // Default: a subdirectory named image_manager_disk_cache with 262144000 bytes, which is 250
    // MiB.
    this(context, "image_manager_disk_cache", 262144000);
  }

  public ImageDiskCache(final Context context, final String cacheName, int diskCacheSize)
  {
    super(new DiskLruCacheFactory.CacheDirectoryGetter(){
      @Override
      public File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        // With no cache directory this returns null; a null name uses the cache directory itself.
        if (cacheDir == null) {
          return null;
        }
        if (cacheName != null) {
          return new File(cacheDir, cacheName);
        }
        return cacheDir;
      }
    }
            , diskCacheSize);
  }
}
