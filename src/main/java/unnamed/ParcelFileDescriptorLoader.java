/*
 * Loader that yields ParcelFileDescriptors for Uris. The nested Factory builds one around the
 * registry's loader for FileModel inputs. The two overrides supply the fetchers: asset paths go to
 * an AssetFetcher on the application's assets, and content Uris go to a FileDescriptorLoader.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class ParcelFileDescriptorLoader extends FileLoader<ParcelFileDescriptor> {

    public static class Factory implements LoaderFactory<Uri, ParcelFileDescriptor> {

        /**
         * The factory holds no state, so there is nothing to release.
         */
        @Override
        public void release() {
        }

        @Override
        public ModelLoaderFactory<Uri, ParcelFileDescriptor> createLoader(Context context, ModelLoaderRegistry registry) {
            return new ParcelFileDescriptorLoader(context, registry.build(FileModel.class, ParcelFileDescriptor.class));
        }
    }

    @Override
    protected Loader<ParcelFileDescriptor> createAssetFetcher(Context context, String path) {
        // Only the application context's AssetManager is passed on, not the given context.
        return new AssetFetcher(context.getApplicationContext().getAssets(), path);
    }

    @Override
    protected Loader<ParcelFileDescriptor> createContentFetcher(Context context, Uri fileUri) {
        return new FileDescriptorLoader(context, fileUri);
    }

    public ParcelFileDescriptorLoader(Context context, ModelLoaderFactory<FileModel, ParcelFileDescriptor> loader) {
        super(context, loader);
    }
}
