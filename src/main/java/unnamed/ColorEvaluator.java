/*
 * Shared, stateless evaluator for animating between two packed ARGB colors, reached through
 * getInstance.
 */
package unnamed;

import android.animation.TypeEvaluator;

/**
 * Interpolates ARGB colors in linear space: channels are decoded with gamma 2.2,
 * mixed, then encoded back with the inverse gamma.
 */
public class ColorEvaluator implements TypeEvaluator<Integer> {
    private static final ColorEvaluator INSTANCE = new ColorEvaluator();
    private static final float RGB_FULL = (float)255.0;

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        float startA = (startValue >> 24 & 255) / RGB_FULL;
        float endA = (endValue >> 24 & 255) / RGB_FULL;
        float startR = (float)Math.pow((startValue >> 16 & 255) / RGB_FULL, 2.2);
        float startG = (float)Math.pow((startValue >> 8 & 255) / RGB_FULL, 2.2);
        float startB = (float)Math.pow((startValue & 255) / RGB_FULL, 2.2);
        float endR = (float)Math.pow((endValue >> 16 & 255) / RGB_FULL, 2.2);
        float endG = (float)Math.pow((endValue >> 8 & 255) / RGB_FULL, 2.2);
        float endB = (float)Math.pow((endValue & 255) / RGB_FULL, 2.2);
        // Alpha is mixed linearly, with no gamma step; for example, alpha 0 to 255 at fraction 0.5
        // gives round(127.5) = 128.
        float mixedA = startA + fraction * (endA - startA);
        // The exponent is 1/2.2. Red 0 to 255 at fraction 0.5 mixes to 0.5 in linear space and
        // encodes to about 0.7297, so round(186.07) = 186, brighter than the plain midpoint 128.
        float mixedR = (float)Math.pow(startR + fraction * (endR - startR), 0.45454545454545453);
        float mixedG = (float)Math.pow(startG + fraction * (endG - startG), 0.45454545454545453);
        float mixedB = (float)Math.pow(startB + fraction * (endB - startB), 0.45454545454545453);
        // Each channel is rounded back to 0..255 and shifted into its byte; an alpha of 128 or
        // more sets the sign bit, so the Integer may be negative.
        return(Math.round(mixedA * RGB_FULL) << 24 | Math.round(mixedR * RGB_FULL) << 16 |
                Math.round(mixedG * RGB_FULL) << 8 | Math.round(mixedB * RGB_FULL));
    }

    public static ColorEvaluator getInstance() {
        return INSTANCE;
    }
}
