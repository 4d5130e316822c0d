/*
 * String-keyed bitmap storage that reports its current and maximum size.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCache {

  int maxSize();
  int size();

  Bitmap get(String key);

  void put(String key, Bitmap bitmap);
}
