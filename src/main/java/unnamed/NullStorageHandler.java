/*
 * StorageListener that stores nothing: load never calls its callback, getFile always returns null,
 * and remove does nothing.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public class NullStorageHandler implements StorageListener {
  @Override
  public void load(Key item, StorageListener.StorageCallback callback) {

  }

  @Override
  public File getFile(Key item) {
    return null;
  }

  @Override
  public void remove(Key item) {

  }
}
