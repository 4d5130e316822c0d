/*
 * Base for perspective warps of a ZXing BitMatrix, with one shared default implementation and a
 * helper that pulls sample points lying just off the image onto its edge.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.PerspectiveTransform;

public abstract class ImageTransformer {
    /**
     * Created once when the class loads, and getInstance always returns this same object.
     */
    private static ImageTransformer instance = new DefaultImageTransformer();

    /**
     * Takes the output size, four source points and four target points as x,y floats.
     */
    public abstract BitMatrix applyPerspective(BitMatrix sourceBitmap, int width, int height, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float x1t, float y1t, float x2t, float y2t, float x3t, float y3t, float x4t, float y4t);

    public abstract BitMatrix applyTransform(BitMatrix sourceBitmap, int width, int height, PerspectiveTransform transform);

    public static ImageTransformer getInstance() {
        return instance;
    }

    // Moves points lying one pixel outside the image onto its border, scanning from each end
    // until a point is met that did not need moving.
    protected static void clampPoints(BitMatrix sourceBitmap, float[] points) throws SharedException {
        // Points are read as x,y pairs from a flat array and truncated to int. Any coordinate
        // beyond one pixel outside the image throws. With a width of 10, x = -1 becomes 0, x = 10
        // becomes 9, and x = 11 throws.
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int pts = 0;
        boolean prev = true;
        // The forward scan keeps going while the last pair had either coordinate moved, and stops
        // after the first pair that needed no change.
        while (pts < points.length - 1 && prev) {
            int x = (int) points[pts];
            int y = (int) points[pts + 1];
            if (x < -1 || x > w || y < -1 || y > h) {
                throw SharedException.getInstance();
            }
            if (x == -1) {
                prev = true;
                points[pts] = 0.0f;
            } else if (x == w) {
                points[pts] = (float) (w - 1);
                prev = true;
            } else {
                prev = false;
            }
            if (y == -1) {
                points[pts + 1] = 0.0f;
                prev = true;
            } else if (y == h) {
                points[pts + 1] = (float) (h - 1);
                prev = true;
            }
            pts += 2;
        }
        boolean prev2 = true;
        // The same check runs backwards from the last pair, so runs of off-edge points at either
        // end are fixed while the middle is not checked.
        for (int pts2 = points.length - 2; pts2 >= 0 && prev2; pts2 -= 2) {
            int x = (int) points[pts2];
            int y = (int) points[pts2 + 1];
            if (x < -1 || x > w || y < -1 || y > h) {
                throw SharedException.getInstance();
            }
            if (x == -1) {
                prev2 = true;
                points[pts2] = 0.0f;
            } else if (x == w) {
                points[pts2] = (float) (w - 1);
                prev2 = true;
            } else {
                prev2 = false;
            }
            if (y == -1) {
                points[pts2 + 1] = 0.0f;
                prev2 = true;
            } else if (y == h) {
                points[pts2 + 1] = (float) (h - 1);
                prev2 = true;
            }
        }
    }
}
