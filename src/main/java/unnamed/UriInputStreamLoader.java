/*
 * ModelLoader for URIs that yields InputStreams by extending FileLoader. It supplies two fetchers:
 * one reads an asset path through the application's AssetManager, and the other reads a content
 * URI. The nested Factory builds the loader around the registry's FileModel-to-InputStream loader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class UriInputStreamLoader extends FileLoader<InputStream> {

    public UriInputStreamLoader(Context context, ModelLoaderFactory<FileModel, InputStream> fileModelLoaderFactory) {
        super(context, fileModelLoaderFactory);
    }

    @Override
    protected Loader<InputStream> createAssetFetcher(Context context, String model) {
        // Only the application's AssetManager is handed to the fetcher, not the context that was
        // passed in.
        return new AssetPathStreamFetcher(context.getApplicationContext().getAssets(), model);
    }

    @Override
    protected Loader<InputStream> createContentFetcher(Context context, Uri uri) {
        return new ContentUriStreamFetcher(context, uri);
    }

    public static class Factory implements LoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoaderFactory<Uri, InputStream> createLoader(Context context, ModelLoaderRegistry registry) {
            // Each call builds a new loader, taking the FileModel loader it wraps from the
            // registry.
            return new UriInputStreamLoader(context, registry.build(FileModel.class, InputStream.class));
        }

        /**
         * Nothing to release, since the factory holds no state.
         */
        @Override
        public void release() {
        }
    }
}
