/*
 * Wraps one holder that may carry a bitmap resource, a GIF resource or both; the size comes from
 * the holder, and recycle releases whichever parts are present.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

// Written for ImageResourceTransformation: a resource holding a bitmap or a GIF, which it recycles with it.
public class GifDrawableResource implements Resource<ImageResourceHolder> {
    private final ImageResourceHolder data;

    public GifDrawableResource(ImageResourceHolder data) {
        // Fails at construction rather than later in get, getSize or recycle.
        if (data == null) {
            throw new NullPointerException("Data must not be null");
        }
        this.data = data;
    }

    @Override
    public ImageResourceHolder get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.getSize();
    }

    @Override
    public void recycle() {
        // Each part is checked for null on its own, so a holder with only one part recycles just
        // that part.
        if (data.getBitmapResource() != null) {
            data.getBitmapResource().recycle();
        }
        if (data.getGifResource() != null) {
            data.getGifResource().recycle();
        }
    }
}
