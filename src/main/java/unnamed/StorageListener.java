package unnamed;

import java.io.File;

/**
 * Per-item file storage that loads through a callback, looks up a file or removes one.
 */
public interface StorageListener {

    void load(StorageItem item, StorageCallback callback);

    File getFile(StorageItem item);

    void remove(StorageItem url);

    interface FileCacheFactory {

        StorageListener create();

    }

    interface StorageCallback {

        boolean accept(File file);
    }

}
