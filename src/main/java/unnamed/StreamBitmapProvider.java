/*
 * Supplies Glide with the four codecs it needs to load Bitmaps from InputStreams and to cache
 * them. The source stream is written to the disk cache unchanged, and the decoded Bitmap is
 * encoded for the result cache. Cached files are read back through the same stream decoder that
 * handles source data.
 */
package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public class StreamBitmapProvider implements DataLoadProvider<InputStream, Bitmap> {

    private final StreamBitmapDecoder streamDecoder;
    private final StreamEncoder streamEncoder = new StreamEncoder();
    private final BitmapEncoder bitmapEncoder;
    private final FileToStreamDecoder<Bitmap> fileDecoder;

    /**
     * Pool and format go only to the stream decoder; the file decoder wraps that same instance, so
     * cached and source loads decode alike.
     */
    public StreamBitmapProvider(BitmapPool bitmapPool, DecodeFormat decodeBitmapFormat) {
        streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeBitmapFormat);
        bitmapEncoder = new BitmapEncoder();
        fileDecoder = new FileToStreamDecoder<>(streamDecoder);
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return fileDecoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return streamEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return bitmapEncoder;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getSourceDecoder() {
        return streamDecoder;
    }
}
