/*
 * Adds one segment to a ShapePath: it restarts the path at (0, center * radius), then draws a
 * straight line from there.
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

public class ArcPath extends ShapeDrawer {
    float cachedAngle = -1;

    @Override
    public void drawNode(ShapePath path, float angle, float center, float radius) {
        path.reset(0.0f, center * radius, 180.0f, 180.0f - angle);
        // sin(90 - angle) equals cos(angle), so the end point is center * radius * (sin angle, cos
        // angle); an angle of 0 ends back at the start point.
        path.lineTo((float) (center * (Math.sin(Math.toRadians(angle)) * radius)), (float) (center * (Math.sin(Math.toRadians(90.0f - angle)) * radius)));
    }
}
