/*
 * Maps each pair of model and data class, keyed by their two class names joined, to a registered
 * LoaderFactory and a loader built on first request. register swaps the factory, drops the cached
 * loader and releases the old factory. build creates the loader once and caches it until the next
 * register for that pair.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// Written for the URI model loaders' factories (LoaderFactory and its implementations): builds a model loader from the factory registered for a model and data class.
public class ModelLoaderRegistry {
    private final Context context;
    private final Map<String, LoaderFactory<?, ?>> factories = new HashMap<>();
    private final Map<String, ModelLoaderFactory<?, ?>> loaders = new HashMap<>();

    public ModelLoaderRegistry(Context context) {
        // Keeps the application context, so the registry holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public synchronized <T, Y> void register(Class<T> modelClass, Class<Y> dataClass, LoaderFactory<T, Y> factory) {
        String key = modelClass.getName() + dataClass.getName();
        LoaderFactory<?, ?> previous = factories.put(key, factory);
        loaders.remove(key);
        if (previous != null) {
            previous.release();
        }
    }

    /** The loader for the two classes, or null when no factory is registered for them. */
    @SuppressWarnings("unchecked")
    public synchronized <T, Y> ModelLoaderFactory<T, Y> build(Class<T> modelClass, Class<Y> dataClass) {
        String key = modelClass.getName() + dataClass.getName();
        ModelLoaderFactory<T, Y> loader = (ModelLoaderFactory<T, Y>) loaders.get(key);
        if (loader == null) {
            LoaderFactory<T, Y> factory = (LoaderFactory<T, Y>) factories.get(key);
            if (factory != null) {
                // The registry passes itself; synchronized is reentrant, so the factory may call
                // build for other pairs on the same thread.
                loader = factory.createLoader(context, this);
                loaders.put(key, loader);
            }
        }
        return loader;
    }
}
