/*
 * Paints soft drop shadows on a Canvas: a radial gradient for rounded corners and a linear
 * gradient for straight edges. setShadowColor derives three colors of one hue with falling alpha,
 * and each draw call builds a new gradient from them. The color and offset arrays are static, so
 * every instance writes into the same arrays before building a shader. Both draw methods also
 * change the caller's RectF in place.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import androidx.core.graphics.ColorUtils;

public class ShadowPainter {
    /**
     * Shared gradient arrays; only fourOffsets[1] and [2] change per corner, while the first stop
     * stays at 0 and the last at 1.
     */
    private static final int[] threeSize = new int[3];
    private static final float[] threeOffsets = {0.0f, 0.5f, 1.0f};
    private static final int[] fourSize = new int[4];
    private static final float[] fourOffsets = {0.0f, 0.0f, 0.5f, 1.0f};

    private final Path clipPath = new Path();
    private final Paint clipPaint = new Paint();
    private final Paint mainPaint = new Paint();
    private final Paint radialPaint;
    private final Paint linearPaint;
    private int shadowAlphaStart;
    private int shadowAlphaMid;
    private int shadowAlphaEnd;

    /**
     * Create a shadow painter with a black shadow color.
     */
    public ShadowPainter() {
        this(Color.BLACK);
    }
    /**
     * mainPaint is created by its field initializer before this body runs, so setShadowColor can
     * already set its color.
     */
    public ShadowPainter(int foreground) {
        setShadowColor(foreground);
        clipPaint.setColor(Color.TRANSPARENT);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }


    public void drawCornerShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowRadius,
                                 float startAngle, float sweep) {
        // A negative sweep draws the shadow inward: the colors run in reverse and bounds is
        // neither clipped nor enlarged.
        boolean drawInsideShadow = sweep < 0;
        Path shadowPath = clipPath;
        if (drawInsideShadow) {
            fourSize[0] = 0;
            fourSize[1] = shadowAlphaEnd;
            fourSize[2] = shadowAlphaMid;
            fourSize[3] = shadowAlphaStart;
        } else {
            shadowPath.rewind();
            shadowPath.moveTo(bounds.centerX(), bounds.centerY());
            shadowPath.arcTo(bounds, startAngle, sweep);
            shadowPath.close();

            // Grows bounds outward by shadowRadius on every side, so the gradient reaches past the
            // original wedge.
            bounds.inset(-shadowRadius, -shadowRadius);

            fourSize[0] = 0;
            fourSize[1] = shadowAlphaStart;
            fourSize[2] = shadowAlphaMid;
            fourSize[3] = shadowAlphaEnd;
        }

        float radius = bounds.width() / 2f;
        // Returns before canvas.save, so no save is left without its restore.
        if (radius <= 0) {
            return;
        }
        // Puts the shadow in the outer shadowRadius band: width 40 gives radius 20, and
        // shadowRadius 8 gives 1 - 8/20 = 0.6, so the middle stop is 0.6 + 0.4/2 = 0.8.
        float innerOffset = 1f - shadowRadius / radius;
        fourOffsets[1] = innerOffset;
        fourOffsets[2] = innerOffset + (1f - innerOffset) / 2f;

        RadialGradient shader = new RadialGradient(
                bounds.centerX(),
                bounds.centerY(),
                radius,
                fourSize,
                fourOffsets,
                Shader.TileMode.CLAMP);
        radialPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        // Scales the circular gradient vertically by height/width so it fits bounds that are not
        // square.
        canvas.scale(1f, bounds.height() / bounds.width());
        if (!drawInsideShadow) {
            // Excludes the original wedge, so the shadow shows only outside it.
            canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowPath, clipPaint);
        }
        canvas.drawArc(bounds, startAngle, sweep, true, radialPaint);
        canvas.restore();
    }

    public void drawEdgeShadow(Canvas canvas, Matrix matrix, RectF bounds, int elevation) {
        // Moves the top edge up by elevation while the bottom ends where it was: top 10, bottom 20
        // and elevation 4 become top 6, bottom 20.
        bounds.bottom += elevation;
        bounds.offset(0, -elevation);

        // The gradient runs from fully transparent at the top to the strongest shadow color at the
        // bottom.
        threeSize[0] = shadowAlphaEnd;
        threeSize[1] = shadowAlphaMid;
        threeSize[2] = shadowAlphaStart;
        Shader shader = new LinearGradient(
                bounds.left,
                bounds.top,
                bounds.left,
                bounds.bottom,
                threeSize,
                threeOffsets,
                Shader.TileMode.CLAMP);

        linearPaint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return mainPaint;
    }

    /**
     * Set the shadow color; the start, middle and end gradient colors are derived from it.
     *
     * @param color The color of the shadow.
     */
    public void setShadowColor(int color) {
        int a1, a2, a3;
        // Alphas 68, 20 and 0 out of 255 for the start, middle and end colors; mainPaint takes the
        // start color.
        a1 = ColorUtils.setAlphaComponent(color, 68);
        a2 = ColorUtils.setAlphaComponent(color, 20);
        a3 = ColorUtils.setAlphaComponent(color, 0);
        shadowAlphaStart = a1;
        shadowAlphaMid = a2;
        shadowAlphaEnd = a3;

        mainPaint.setColor(shadowAlphaStart);
    }
}
