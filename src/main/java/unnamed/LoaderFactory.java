/*
 * Builds a ModelLoaderFactory from a context and registry, with a release hook.
 */
package unnamed;

import android.content.Context;

public interface LoaderFactory<T, Y> {
    public ModelLoaderFactory<T, Y> createLoader(Context context, ModelLoaderRegistry registry);

    public void release();
}
