/*
 * Tints a surface color by elevation using theme values. The Context constructor resolves an
 * on/off flag, the ambient, spot and alpha colors, and the display density. adjustColorIfEnabled
 * only changes inputs matching the alpha field after ColorUtils.withAlpha(..., 255). adjustColor
 * then layers the ambient color over the input with an opacity from computeShadowAlpha, adds the
 * spot color at a fixed alpha, and puts back the input's original alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ShadowColorAdjuster {

    /**
     * 255 × 0.02 = 5.1, which rounds to 5. This is the alpha given to the spot color layer.
     */
    private static final int ELEVATION_SCALE = (int) Math.round(255.0d * 0.02d);
    private final boolean enabled;
    private final int ambientColor;
    private final int spotColor;
    private final int alpha;
    private final float density;

    public ShadowColorAdjuster(Context context) {
        this(MaterialAttributes.resolveBoolean(context, ThemeAttrs.enabledAttr, false), MaterialColors.getColor(context, ThemeAttrs.ambientColorAttr, 0), MaterialColors.getColor(context, ThemeAttrs.spotColorAttr, 0), MaterialColors.getColor(context, ThemeAttrs.alphaAttr, 0), context.getResources().getDisplayMetrics().density);
    }

    public ShadowColorAdjuster(boolean enabled2, int ambientColor2, int spotColor2, int alpha2, float density2) {
        this.enabled = enabled2;
        this.ambientColor = ambientColor2;
        this.spotColor = spotColor2;
        this.alpha = alpha2;
        this.density = density2;
    }

    private boolean matchesAlpha(int color) {
        return ColorUtils.withAlpha(color, 255) == this.alpha;
    }

    public float computeShadowAlpha(float elevation) {
        float f = this.density;
        if (f <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }
        // Opacity as a fraction is min(4.5·ln(1 + elevation/density) + 2, 100) / 100. For example,
        // elevation 2 at density 2 gives 4.5·ln 2 + 2 ≈ 5.12, so about 0.051. A zero or negative
        // elevation or density returns 0 before the logarithm.
        return Math.min((((float) Math.log1p((double) (elevation / f))) * 4.5f) + 2.0f, 100.0f) / 100.0f;
    }

    public int adjustColor(int colorInput, float elevation) {
        float transparency = computeShadowAlpha(elevation);
        int userAlpha = Color.alpha(colorInput);
        int mixedColor = MaterialColors.layer(ColorUtils.withAlpha(colorInput, 255), this.ambientColor, transparency);
        // The spot layer is skipped when there is no shadow opacity or the spot color is 0.
        if (transparency > 0.0f && this.spotColor != 0) {
            mixedColor = MaterialColors.layer(mixedColor, ColorUtils.withAlpha(this.spotColor, ELEVATION_SCALE));
        }
        // The layering ran on the input after withAlpha(..., 255), so the alpha read from the
        // caller's color before layering is restored here.
        return ColorUtils.withAlpha(mixedColor, userAlpha);
    }

    public int adjustColorIfEnabled(int colorInput, float elevation) {
        // When disabled or when the input does not match the alpha field, the input is returned
        // untouched.
        return (!this.enabled || !matchesAlpha(colorInput)) ? colorInput : adjustColor(colorInput, elevation);
    }

    public int getShadowColor(float elevation) {
        // Runs the alpha field itself through the same checks, so with the flag off it comes back
        // unchanged.
        return adjustColorIfEnabled(this.alpha, elevation);
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
