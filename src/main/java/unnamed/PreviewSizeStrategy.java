package unnamed;

import android.graphics.Rect;
import android.util.Log;

public class PreviewSizeStrategy extends PreviewSizeSelector {

    private static final String TAG = "k20";

    /**
     * Higher scores are better. Upscaling by a width ratio r > 1 scores (1/r)^1.1, e.g. r = 2
     * gives about 0.47. The want-to-scaled area ratio appears cubed as a factor, so cropping
     * lowers the score sharply.
     */
    @Override
    protected float scoreSize(AspectSize preview, AspectSize want) {
        if (preview.width <= 0 || preview.height <= 0) {
            return 0f;
        }

        final AspectSize scaled = preview.scaleToFill(want);
        final float widthRatio = 1f * scaled.width / preview.width;
        final float scaleFactor = widthRatio > 1f ? (float) Math.pow(1f / widthRatio, 1.1) : widthRatio;
        final float overScaleFactor = 1f * want.width / scaled.width * (1f * want.height / scaled.height);
        final float otherFactor = overScaleFactor * overScaleFactor * overScaleFactor;

        return scaleFactor * otherFactor;
    }

    @Override
    public Rect getFramingRect(AspectSize previewSize, AspectSize screenSize) {
        final AspectSize scaledPreviewSize = previewSize.scaleToFill(screenSize);
        Log.i(TAG, "Preview: " + previewSize + "; Scaled: " + scaledPreviewSize + "; Want: " + screenSize);
        // This centres the scaled preview on the screen. A scaled width of 1200 on a 1080 screen
        // gives dx = 60, so the left edge is at -60.
        final int dx = (scaledPreviewSize.width - screenSize.width) / 2;
        final int dy = (scaledPreviewSize.height - screenSize.height) / 2;

        return new Rect(-dx, -dy, scaledPreviewSize.width - dx, scaledPreviewSize.height - dy);
    }
}
