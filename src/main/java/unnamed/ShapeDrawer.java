package unnamed;

import android.graphics.RectF;

public class ShapeDrawer {
    public void drawNode(PathBuilder node, float x, float y, float radius) {
        throw null;
    }

    /**
     * Canvas width and height become x and y, and the shape's size becomes radius.
     */
    public void drawRectF(PathBuilder node, float canvasWidth, float canvasHeight, RectF rectF, Shape2 shape2) {
        drawNode(node, canvasWidth, canvasHeight, shape2.getSize(rectF));
    }
}
