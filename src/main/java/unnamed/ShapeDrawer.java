/*
 * drawRectF resolves a CornerSize against the given rectangle and passes the resulting radius,
 * together with the width and height, to drawNode.
 */
package unnamed;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

public class ShapeDrawer {
    public void drawNode(ShapePath node, float x, float y, float radius) {
        throw null;
    }

    public void drawRectF(ShapePath node, float canvasWidth, float canvasHeight, RectF rectF, CornerSize shape2) {
        drawNode(node, canvasWidth, canvasHeight, shape2.getCornerSize(rectF));
    }
}
