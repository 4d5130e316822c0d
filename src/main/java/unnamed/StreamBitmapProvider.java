package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * Bitmap load provider in which the file decoder wraps the stream decoder, so files and streams
 * decode the same way with the same pool and format.
 */
public class StreamBitmapProvider implements LoadProvider<InputStream, Bitmap> {

    private final StreamBitmapDecoder streamDecoder;
    /**
     * Unlike the other parts it takes no pool or format, so it is created inline.
     */
    private final StreamEncoder streamEncoder = new StreamEncoder();
    private final BitmapEncoder bitmapEncoder;
    private final FileDecoder<Bitmap> fileDecoder;

    public StreamBitmapProvider(BitmapPool bitmapPool, DecodeFormat decodeBitmapFormat) {
        streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeBitmapFormat);
        bitmapEncoder = new BitmapEncoder();
        fileDecoder = new FileDecoder<>(streamDecoder);
    }

    @Override
    public ResourceDecoder<File, Bitmap> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public SourceEncoder<InputStream> getStreamEncoder() {
        return streamEncoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getBitmapEncoder() {
        return bitmapEncoder;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getStreamDecoder() {
        return streamDecoder;
    }
}
