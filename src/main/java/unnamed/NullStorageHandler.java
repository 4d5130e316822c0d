package unnamed;

import java.io.File;

/**
 * No-op storage: attach and detach do nothing and no file is ever supplied.
 */
public class NullStorageHandler implements StorageListener {
  @Override
  public void onAttach(StorageItem item, StorageListener.StorageCallback callback) {

  }

  @Override
  public File getStorageFile(StorageItem item) {
    // Callers must handle the null file.
    return null;
  }

  @Override
  public void onDetach(StorageItem item) {

  }
}
