/*
 * A Glide decoder that turns a GIF decoder into a bitmap resource by taking the frame it produces,
 * backed by the shared bitmap pool.
 */
package unnamed;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.graphics.Bitmap;

class GifFrameBitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {

    private final BitmapPool bitmapPool;

    public GifFrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        // The requested width and height are not used. The bitmap is whatever getNextFrame
        // returns, and a null frame yields a null resource.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public String getId() {
        // Glide uses this id to tell decoders apart, so changing it changes the keys that results
        // are cached under.
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }
}
