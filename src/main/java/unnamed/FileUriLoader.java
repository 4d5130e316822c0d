/*
 * Provides a File-to-InputStream loader through the nested Factory, which wraps the
 * Uri-to-InputStream loader that the registry builds.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class FileUriLoader extends BaseStreamLoader<InputStream> {

    public FileUriLoader(ModelLoaderFactory<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static class Factory implements LoaderFactory<File, InputStream> {
        @Override
        public ModelLoaderFactory<File, InputStream> createLoader(Context context, ModelLoaderRegistry registry) {
            return new FileUriLoader(registry.build(Uri.class, InputStream.class));
        }

        /**
         * Nothing to release, since the factory keeps no fields of its own.
         */
        @Override
        public void release() {}
    }
}
