/*
 * Adapts a Uri loader factory to File models: each file is turned into a file Uri with
 * Uri.fromFile, and building the loader is handed to the wrapped factory with the same width and
 * height.
 */
package unnamed;

import android.net.Uri;

import java.io.File;

// Written for FileUriLoader: loads a File model through the loader for its file Uri.
public class BaseStreamLoader<T> implements ModelLoaderFactory<File, T> {
    private final ModelLoaderFactory<Uri, T> uriLoader;

    public BaseStreamLoader(ModelLoaderFactory<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public Loader<T> createLoader(File model, int width, int height) {
        return uriLoader.createLoader(Uri.fromFile(model), width, height);
    }
}
