/*
 * Builds a Loader that yields data of type Y for a model of type T at a requested width and
 * height.
 */
package unnamed;

public interface ModelLoaderFactory<T, Y> {
    public Loader<Y> createLoader(T model, int width, int height);
}
