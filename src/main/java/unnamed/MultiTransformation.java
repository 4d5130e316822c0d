/*
 * Chains IdTransformable steps: each transform receives the previous step's output, and
 * intermediate resources are recycled once the next step has produced something else. getId
 * concatenates the steps' ids in the same order.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A transformation that applies a series of transformations in order using the output of one
 * transformation as the input to the next transformation and so on.
 *
 * @param <T> The type of the {@link Resource} that will be transformed.
 */
public class MultiTransformation<T> implements IdTransformable<T> {

    private final Collection<? extends IdTransformable<T>> transformations;
    private String id;

    /**
     * Applies the given transformations in order.
     *
     * @param transformations Transformations to apply.
     */
    @SafeVarargs
    public MultiTransformation(IdTransformable<T>... transformations) {
        // An empty chain is rejected when the object is constructed.
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one"
                    + " Transformation");
        }
        // Arrays.asList gives a fixed-size list backed by the varargs array that keeps the given
        // order.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;
        for (IdTransformable<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(previous, outWidth, outHeight);
            // The caller's original resource is never recycled, and neither is a resource that a
            // step returned unchanged. With steps A then B: A turns r0 into r1, then B turns r1
            // into r2, so r1 is recycled; if B returned r1 itself, r1 would be kept.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public String getId() {
        // The id is built on the first call and cached; later calls reuse it.
        if (id == null) {
            StringBuilder sb = new StringBuilder();
            for (IdTransformable<T> transformation : transformations) {
                sb.append(transformation.getId());
            }
            id = sb.toString();
        }

        return id;
    }
}
