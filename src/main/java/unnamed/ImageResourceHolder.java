/*
 * Holds exactly one image resource, a bitmap or a GIF, and reports its size from whichever one is
 * present.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;

public class ImageResourceHolder {
    private final Resource<Bitmap> bitmapResource;
    private final Resource<GifDrawable> gifResource;

    public ImageResourceHolder(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        // Together the two checks leave exactly one field non-null, which lets getSize use
        // gifResource whenever bitmapResource is null.
        if (bitmapResource != null && gifResource != null) {
            throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        }
        if (bitmapResource == null && gifResource == null) {
            throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        }
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    /**
     * Returns null when a GIF is held, so callers check which resource this holder carries.
     */
    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }

    public int getSize() {
        return bitmapResource != null ? bitmapResource.getSize() : gifResource.getSize();
    }
}
