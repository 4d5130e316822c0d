/*
 * Holds one byte per pixel in rows, width by height, and makes new frames by rotating or cropping.
 * Both operations only read the array and write their result into a fresh one, but getData hands
 * out the stored array itself. rotate moves each pixel (x, y) to its place in the turned frame.
 * crop samples a rectangle with a fixed stride.
 */
package unnamed;

import android.graphics.Rect;

// Written for YuvBitmapDecoder: the luminance plane of a camera frame, rotated or cropped into new frames.
public class YuvFrame {
    private final byte[] data;
    private final int width;
    private final int height;

    public YuvFrame(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The frame turned clockwise by 90, 180 or 270 degrees; any other angle gives this frame. */
    public YuvFrame rotate(int degrees) {
        switch (degrees) {
            case 90:
            case 180:
            case 270:
                break;
            default:
                return this;
        }
        // Quarter turns swap the sides, so a 4x2 frame becomes 2x4, and outWidth is the new row
        // length used for indexing.
        boolean swap = degrees != 180;
        int outWidth = swap ? height : width;
        // Same size for every angle, because a rotation only moves pixels around.
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int nx;
                int ny;
                // Example for 90 degrees on a 4x2 frame: the top-right pixel (3,0) gets nx = 1 and
                // ny = 3, which is index 3*2+1 = 7, the bottom-right of the 2x4 result.
                if (degrees == 90) {
                    nx = height - 1 - y;
                    ny = x;
                } else if (degrees == 180) {
                    nx = width - 1 - x;
                    ny = height - 1 - y;
                } else {
                    // 270 degrees: pixel (0,0) gets nx = 0 and ny = width-1, so the top-left
                    // corner goes to the bottom-left.
                    nx = y;
                    ny = width - 1 - x;
                }
                out[ny * outWidth + nx] = data[y * width + x];
            }
        }
        return swap ? new YuvFrame(out, height, width) : new YuvFrame(out, width, height);
    }

    /** The part inside rect, taking every scale-th pixel of every scale-th row. */
    public YuvFrame crop(Rect rect, int scale) {
        // Integer division drops a partial step: a rect 10 wide at scale 3 gives 3 columns, from
        // source offsets 0, 3 and 6. scale must be positive, and the rect must lie inside the
        // frame for the indexes to stay in range.
        int outWidth = rect.width() / scale;
        int outHeight = rect.height() / scale;
        byte[] out = new byte[outWidth * outHeight];
        int rowStart = rect.top * width + rect.left;
        for (int y = 0; y < outHeight; y++) {
            int in = rowStart;
            for (int x = 0; x < outWidth; x++) {
                out[y * outWidth + x] = data[in];
                in += scale;
            }
            // Moves scale rows down, so output pixel (x, y) is read from source index (top +
            // y*scale)*width + left + x*scale.
            rowStart += width * scale;
        }
        return new YuvFrame(out, outWidth, outHeight);
    }
}
