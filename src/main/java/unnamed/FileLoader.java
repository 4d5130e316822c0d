/*
 * Picks a loader by the Uri's scheme alone. The three local schemes go to one of two fetchers that
 * subclasses supply, and web schemes go to an optional FileModel factory. The context from
 * construction reaches each fetcher unchanged, while width and height reach only the web factory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

// Written for UriInputStreamLoader and ParcelFileDescriptorLoader: picks an asset, local or network loader for a Uri.
public abstract class FileLoader<T> implements ModelLoaderFactory<Uri, T> {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private final ModelLoaderFactory<FileModel, T> urlLoader;

    public FileLoader(Context context, ModelLoaderFactory<FileModel, T> urlLoader) {
        this.context = context;
        this.urlLoader = urlLoader;
    }

    /** Other schemes than file, content, android.resource, http and https give null. */
    @Override
    public final Loader<T> createLoader(Uri model, int width, int height) {
        String scheme = model.getScheme();
        // Scheme comparison is exact and case-sensitive, so "HTTP" or "File" matches nothing and
        // yields null.
        if (ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            String path = model.getPath();
            if (ContentResolver.SCHEME_FILE.equals(scheme) && path != null && path.startsWith(ASSET_PREFIX)) {
                return createAssetFetcher(context, path.substring(ASSET_PREFIX.length()));
            }
            return createContentFetcher(context, model);
        }
        // Without a url loader, http and https Uris also yield null.
        if (urlLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            // The whole Uri string, query included, becomes the model.
            return urlLoader.createLoader(new FileModel(model.toString()), width, height);
        }
        return null;
    }

    protected abstract Loader<T> createContentFetcher(Context context, Uri uri);

    protected abstract Loader<T> createAssetFetcher(Context context, String path);
}
