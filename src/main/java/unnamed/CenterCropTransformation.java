/*
 * Center-crops bitmaps to the requested size. It draws into a pooled bitmap of the source's
 * config, or ARGB_8888 when the source reports none, and returns a pooled bitmap it did not use.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

/**
 * A {@link BitmapTransformation} which performs a center crop on the image before returning
 * the result.
 */
public class CenterCropTransformation extends BitmapTransformation {

    public CenterCropTransformation(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        final Bitmap toReuse =
                pool.get(outWidth, outHeight,
                        (toTransform.getConfig() != null)
                                ? toTransform.getConfig()
                                : Bitmap.Config.ARGB_8888);
        Bitmap transformed = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);

        // The crop may return a bitmap other than the pooled one, for instance the source itself
        // when no crop is needed. The unused pooled bitmap then goes back to the pool, or is
        // recycled if the pool refuses it.
        if (toReuse != null && toReuse != transformed) {
            if (!pool.put(toReuse)) {
                toReuse.recycle();
            }
        }

        return transformed;
    }

    @Override
    public String getId() {
        // This fixed id identifies the transformation in cache keys.
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
