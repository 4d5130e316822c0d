/*
 * Applies a bitmap transformation to an image holder that carries either a still bitmap or a GIF.
 * GIFs are handled by a GifFrameTransformation built from the same bitmap transformation and
 * bitmap pool. When a transformation yields a new resource, it is rewrapped in a fresh holder;
 * otherwise the input is returned unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class ImageResourceTransformation implements IdTransformable<ImageResourceHolder> {

    private final IdTransformable<Bitmap> bitmapTransformation;
    private final IdTransformable<GifDrawable> gifFrameTransformation;

    public ImageResourceTransformation(
            BitmapPool bitmapPool,
            IdTransformable<Bitmap> bitmapTransformation
    ) {
        // The public constructor derives the GIF transformation from the bitmap one, so both kinds
        // of image get the same effect.
        this(
                bitmapTransformation,
                new GifFrameTransformation(bitmapTransformation, bitmapPool)
        );
    }

    ImageResourceTransformation(
            IdTransformable<Bitmap> bitmapTransformation,
            IdTransformable<GifDrawable> gifFrameTransformation
    ) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifFrameTransformation = gifFrameTransformation;
    }

    @Override
    public Resource<ImageResourceHolder> transform(Resource<ImageResourceHolder> resource,
                                                   int outWidth,
                                                   int outHeight)
    {
        Resource<Bitmap> bitmapResource = resource.get().getBitmapResource();
        Resource<GifDrawable> gifResource = resource.get().getGifResource();
        // If a holder has both parts, only the bitmap is transformed, and the GIF part is copied
        // into the new holder untouched.
        if (bitmapResource != null && bitmapTransformation != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, outWidth, outHeight);
            // A transformation that returns a resource equal to its input means nothing changed,
            // so the original holder is kept and no new wrapper is allocated.
            if (!bitmapResource.equals(transformed)) {
                ImageResourceHolder imageResourceHolder = new ImageResourceHolder(transformed, resource.get().getGifResource());
                resource = new GifDrawableResource(imageResourceHolder);
            }
        } else if (gifResource != null && gifFrameTransformation != null) {
            Resource<GifDrawable> transformed =
                    gifFrameTransformation.transform(gifResource, outWidth, outHeight);
            if (!gifResource.equals(transformed)) {
                ImageResourceHolder imageResourceHolder =
                        new ImageResourceHolder(resource.get().getBitmapResource(), transformed);
                resource = new GifDrawableResource(imageResourceHolder);
            }
        }
        return resource;
    }

    @Override
    public String getId() {
        // The id comes only from the bitmap transformation.
        return bitmapTransformation.getId();
    }
}
