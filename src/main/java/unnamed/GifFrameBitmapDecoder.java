package unnamed;

import android.graphics.Bitmap;

/**
 * Decodes a GIF resource into a single frame bitmap, ignoring the requested width and height.
 */
class GifFrameBitmapDecoder implements ResourceDecoder<GifResource, Bitmap> {

    private final BitmapPool bitmapPool;

    public GifFrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifResource source, int width, int height) {
        return BitmapResources.obtain(source.getFrame(), bitmapPool);
    }

    @Override
    public String getId() {
        // Identifier string for this decoder; changing it changes what the decoder is keyed under.
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }
}
