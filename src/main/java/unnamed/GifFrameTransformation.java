/*
 * transform runs the wrapped bitmap transformation on the GIF's first frame. If that gives a
 * different bitmap, it builds a new GifDrawable from the old one with the new first frame and an
 * adapter that applies the same wrapped transformation to each frame drawn, so later frames match
 * the first. getId forwards the wrapped id, so cache keys follow the wrapped transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

// Written for ImageResourceTransformation: applies a bitmap transformation to a GIF's first frame and to the frames it draws.
public class GifFrameTransformation implements IdTransformable<GifDrawable> {
    private final IdTransformable<Bitmap> wrapped;
    private final BitmapPool bitmapPool;

    public GifFrameTransformation(IdTransformable<Bitmap> wrapped, BitmapPool bitmapPool) {
        this.wrapped = wrapped;
        this.bitmapPool = bitmapPool;
    }

    /** The same resource comes back when the first frame is left as it is. */
    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        Bitmap firstFrame = resource.get().getFirstFrame();
        // The first frame is wrapped in a pooled BitmapResource so that the wrapped transformation
        // gets the resource type it takes for still images.
        Bitmap transformedFrame = wrapped.transform(BitmapResource.obtain(firstFrame, bitmapPool), outWidth, outHeight).get();
        // Getting the same bitmap back means nothing changed, and no new drawable is built.
        if (transformedFrame.equals(firstFrame)) {
            return resource;
        }
        // The GifDrawable constructor takes Glide's Transformation, so this adapter forwards
        // transform and getId to the wrapped one.
        Transformation<Bitmap> frameTransformation = new Transformation<Bitmap>() {
            @Override
            public Resource<Bitmap> transform(Resource<Bitmap> frame, int width, int height) {
                return wrapped.transform(frame, width, height);
            }

            @Override
            public String getId() {
                return wrapped.getId();
            }
        };
        // The full name is needed because this package has its own GifDrawableResource.
        return new com.bumptech.glide.load.resource.gif.GifDrawableResource(
                new GifDrawable(resource.get(), transformedFrame, frameTransformation));
    }

    @Override
    public String getId() {
        return wrapped.getId();
    }
}
