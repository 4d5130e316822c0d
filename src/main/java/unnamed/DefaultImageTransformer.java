/*
 * Builds a perspective transform that maps the first four corners onto the second four. It then
 * samples the source bitmap at the mapped centre of each output cell to fill a width-by-height
 * BitMatrix. applyPerspective only builds the transform and hands it to applyTransform. Any
 * failure surfaces as SharedException, rethrown without a throws clause.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;

// Written for ImageTransformer, whose default it is: samples the image's bits through a perspective transform.
final class DefaultImageTransformer extends ImageTransformer {

    @Override
    public BitMatrix applyPerspective(BitMatrix sourceBitmap, int width, int height, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x1t, float y1t, float x2t, float y2t, float x3t, float y3t, float x4t, float y4t) {
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
                x1, y1, x2, y2, x3, y3, x4, y4, x1t, y1t, x2t, y2t, x3t, y3t, x4t, y4t);
        return applyTransform(sourceBitmap, width, height, transform);
    }

    /** Each cell's centre is mapped into the image and read; a point outside it throws SharedException. */
    @Override
    public BitMatrix applyTransform(BitMatrix sourceBitmap, int width, int height, PerspectiveTransform transform) {
        try {
            if (width <= 0 || height <= 0) {
                throw SharedException.getInstance();
            }
            BitMatrix bits = new BitMatrix(width, height);
            // Works one row at a time, with the x and y of each cell centre interleaved, so
            // transformPoints maps the whole row in one call.
            float[] points = new float[2 * width];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < points.length; x += 2) {
                    // Pair index x is cell x/2, and +0.5 aims at its centre: index 6 is cell 3 at
                    // 3.5.
                    points[x] = (x / 2) + 0.5f;
                    points[x + 1] = y + 0.5f;
                }
                transform.transformPoints(points);
                clampPoints(sourceBitmap, points);
                try {
                    for (int x = 0; x < points.length; x += 2) {
                        // The cast truncates, so a mapped 12.9 reads pixel 12.
                        if (sourceBitmap.get((int) points[x], (int) points[x + 1])) {
                            bits.set(x / 2, y);
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // An out-of-range read gives the same shared exception as a non-positive size.
                    throw SharedException.getInstance();
                }
            }
            return bits;
        } catch (SharedException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception without declaring it, as the other barcode copies do.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
