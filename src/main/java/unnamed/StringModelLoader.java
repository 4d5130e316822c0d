package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * A wrapper class that allows string inputs representing either files or urls and passes them
 * as {@link Uri} to a provided Uri model loader.
 * @param <T> The resource type that is loaded by this class
 */
public class StringModelLoader<T> implements ModelLoaderFactory<String, T> {
    private final ModelLoaderFactory<Uri, T> uriLoader;

    public StringModelLoader(ModelLoaderFactory<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    private static Uri fileToUri(String model) {
        return Uri.fromFile(new File(model));
    }

    /**
     * Absolute paths and strings without a scheme are treated as local files.
     */
    @Override
    public Loader<T> createLoader(String model, int width, int height) {
        // A null or empty model yields null rather than a loader.
        if (TextUtils.isEmpty(model))
            return null;
        Uri uri = model.startsWith("/") ? fileToUri(model) : Uri.parse(model);
        // A relative path like images/a.png parses without a scheme and is therefore loaded as a
        // file; strings with a scheme, such as content:, pass through as parsed.
        if (uri.getScheme() == null)
            uri = fileToUri(model);
        return uriLoader.createLoader(uri, width, height);
    }

}
