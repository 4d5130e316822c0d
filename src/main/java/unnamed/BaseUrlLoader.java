/*
 * Turns an integer resource id into an android.resource Uri made of its package, type and entry
 * name. That Uri is passed, with the same width and height, to a wrapped Uri loader factory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

// Written for ResourceUriLoader: loads a resource id through the loader for its android.resource Uri.
public class BaseUrlLoader<T> implements ModelLoaderFactory<Integer, T> {
    private final ModelLoaderFactory<Uri, T> uriLoader;
    private final Resources resources;

    public BaseUrlLoader(Context context, ModelLoaderFactory<Uri, T> uriLoader) {
        // The Resources object is taken from the context once, when the loader is built, and is
        // reused for every id.
        this.resources = context.getResources();
        this.uriLoader = uriLoader;
    }

    /** An id that names no resource gives null. */
    @Override
    public Loader<T> createLoader(Integer model, int width, int height) {
        Uri uri;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + resources.getResourcePackageName(model) + '/'
                    + resources.getResourceTypeName(model) + '/'
                    + resources.getResourceEntryName(model));
        } catch (Resources.NotFoundException e) {
            Log.w("ResourceLoader", "Received invalid resource id: " + model, e);
            // The bad id is logged as a warning, and the wrapped factory is never asked for a
            // loader.
            return null;
        }
        return uriLoader.createLoader(uri, width, height);
    }
}
