/*
 * Wraps one camera frame of YUV data for barcode decoding and display. getCropRegion rotates the
 * frame, crops it and hands it to ZXing as a luminance source. decodeBitmap compresses a region to
 * JPEG and decodes it into a rotated Bitmap. mapPoint maps a point found in the crop back to frame
 * coordinates. setCropRect must run before getCropRegion or mapPoint, since both read cropRect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;

import java.io.ByteArrayOutputStream;

public class YuvBitmapDecoder {

    private YuvFrame yuvSource;
    private int rotation;
    private Rect cropRect;
    private int sampleScale = 1;
    private boolean mirrored;
    private int imageFormat;

    public YuvBitmapDecoder(byte[] data, int width, int height, int imageFormat, int rotation) {
        this.yuvSource = new YuvFrame(data, width, height);
        this.rotation = rotation;
        this.imageFormat = imageFormat;
        // Requires one byte per pixel of luminance, so a 640x480 frame needs at least 307200
        // bytes.
        if (width * height > data.length)
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + "x" + height + " > " + data.length);
    }

    public PlanarYUVLuminanceSource getCropRegion() {
        final YuvFrame uprightYuvSource = yuvSource.rotate(rotation);
        final YuvFrame crop = uprightYuvSource.crop(cropRect, sampleScale);

        return new PlanarYUVLuminanceSource(crop.getData(), crop.getWidth(), crop.getHeight(), 0, 0, crop.getWidth(), crop.getHeight(), false);
    }

    public Bitmap decodeBitmap(Rect rect, int downSampleSize) {
        if (rect == null) {
            rect = new Rect(0, 0, yuvSource.getWidth(), yuvSource.getHeight());
        } else {
            // The swap transposes the rect: with rotation 90, a rect with left 10, top 20, right
            // 110, bottom 220 becomes one with left 20, top 10, right 220, bottom 110.
            if (isRotated()) {
                // Swap the rect's axes for frames rotated by 90 or 270 degrees
                rect = new Rect(
                        rect.top,
                        rect.left,
                        rect.bottom,
                        rect.right
                );
            }
        }

        YuvImage yuv = new YuvImage(yuvSource.getData(), imageFormat,
                yuvSource.getWidth(), yuvSource.getHeight(), null);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        yuv.compressToJpeg(rect, 90, baos);
        byte[] cur = baos.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory treats values below 2 as full size and rounds others down to a power of
        // two; 2 halves each side.
        options.inSampleSize = downSampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(cur, 0, cur.length, options);

        if (rotation != 0) {
            Matrix mat = new Matrix();
            mat.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap,
                    0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, false);
        }

        return bitmap;
    }

    public boolean isRotated() {
        // True for 90, 270 and -90; false for 0 and 180.
        return rotation % 180 != 0;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setMirrored(boolean isMirrored) {
        this.mirrored = isMirrored;
    }

    public ResultPoint mapPoint(ResultPoint point) {
        // Undoes the sample scale and adds the crop offset; for example, x 5 with scale 1 and crop
        // left 100 gives 105, or 535 when mirrored in a 640-wide frame.
        final float x = point.getX() * sampleScale + cropRect.left;
        final float y = point.getY() * sampleScale + cropRect.top;
        return new ResultPoint(
                mirrored ? yuvSource.getWidth() - x : x,
                y
        );
    }
}
