/*
 * File store keyed by a Glide Key, with load-by-callback, lookup and removal, plus a factory.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface StorageListener {

    void load(Key item, StorageCallback callback);

    File getFile(Key item);

    void remove(Key url);

    interface FileCacheFactory {

        StorageListener create();

    }

    interface StorageCallback {

        boolean accept(File file);
    }

}
