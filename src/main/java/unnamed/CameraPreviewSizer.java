/*
 * Scores a candidate preview size against a wanted size, and computes the rectangle that centres
 * the scaled preview over the wanted area, using AspectSize.scaleToFit for both.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public class CameraPreviewSizer extends PreviewSizeSelector {
    private static final String TAG = "pd";

    @Override
    protected float scoreSize(AspectSize preview, AspectSize want) {
        float score = 0.0f;
        // A zero or negative preview dimension scores 0, which also keeps the divisions below from
        // dividing by zero.
        if (preview.width > 0 && preview.height > 0) {
            AspectSize fit = preview.scaleToFit(want);
            float scaledSizeScore = (((float) fit.width) * 1.0f) / ((float) preview.width);
            // A ratio above 1 means the preview is upscaled, so it is inverted and raised to 1.1.
            // For example, ratio 2 gives 0.5^1.1 ≈ 0.47 while a 0.5 downscale scores 0.5, so
            // upscaling costs slightly more.
            if (scaledSizeScore > 1.0f) {
                scaledSizeScore = (float) Math.pow((double) (1.0f / scaledSizeScore), 1.1d);
            }
            float smallSizeScoreX = (((float) fit.width) * 1.0f) / ((float) want.width);
            float sizeSum = smallSizeScoreX + ((((float) fit.height) * 1.0f) / ((float) want.height));
            // Divides by the square of the summed fit-to-want ratios, so a fit that overshoots the
            // wanted size scores lower; a sum of 2 multiplies by 0.25.
            score = scaledSizeScore * (1.0f / sizeSum / sizeSum);
        }
        return score;
    }

    @Override
    public Rect getFramingRect(AspectSize preview, AspectSize want) {
        AspectSize scaled = preview.scaleToFit(want);
        Log.i(TAG, "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + want);
        // Half the overshoot on each axis, negated as the left and top offsets to centre the
        // scaled preview; for example, scaled width 1200 for want 1000 gives dx 100, left -100 and
        // right 1100.
        int dx = (scaled.width - want.width) / 2;
        int dy = (scaled.height - want.height) / 2;
        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
