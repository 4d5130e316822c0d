/*
 * InputStream loader that fetches the Uri-to-InputStream loader from the registry and passes it,
 * with the context, to BaseUrlLoader. Its Factory builds a new instance for Integer models on each
 * createLoader call and has nothing to free in release.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class ResourceUriLoader extends BaseUrlLoader<InputStream> {
    public ResourceUriLoader(Context context, ModelLoaderFactory<Uri, InputStream> dataLoader) {
        super(context, dataLoader);
    }

    public static class Factory implements LoaderFactory<Integer, InputStream> {
        @Override
        public ModelLoaderFactory<Integer, InputStream> createLoader(Context context, ModelLoaderRegistry factories) {
            return new ResourceUriLoader(context, factories.build(Uri.class, InputStream.class));
        }

        @Override
        public void release() {
        }
    }
}
