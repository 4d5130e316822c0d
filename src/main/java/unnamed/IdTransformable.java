package unnamed;

import com.bumptech.glide.load.engine.Resource;

/**
 * Transforms resources to a given width and height.
 *
 * @param <T> The type of resource to transform.
 */
public interface IdTransformable<T> {

    /**
     * Unique id of this transformation.
     *
     * @return ID of this transformation.
     */
    String getId();

    /**
     * Transforms a resource with a set width, height.
     *
     * @param value  resource passed in.
     * @param width  width as constraint.
     * @param height height as constraint.
     * @return transformed resource.
     */
    Resource<T> transform(Resource<T> value, int width, int height);
}
