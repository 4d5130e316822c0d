/*
 * Converts between 8-bit sRGB channels and CIE XYZ values on a 0–100 scale, derives relative
 * luminance, composites ARGB colors and replaces a color's alpha. luminance calls colorToXyz,
 * which splits the color into channels for rgbToXyz. The result lands in a per-thread
 * three-element buffer, so repeated luminance calls allocate nothing after the first. Each
 * conversion first linearizes or re-compands the sRGB gamma curve per channel, then applies a 3x3
 * matrix.
 */
package unnamed;

import android.graphics.Color;

public final class ColorUtils {
    /**
     * Each thread gets its own scratch array, so concurrent luminance calls never overwrite each
     * other's XYZ result.
     */
    private static final ThreadLocal<double[]> threadXyzBuffer = new ThreadLocal<>();

    /**
     * The caller owns outXyz and it must hold exactly three slots. Channel ranges are not checked;
     * 0..255 is expected.
     */
    public static void rgbToXyz(int r, int g, int b, double[] outXyz) {
        double rNorm;
        double gNorm;
        double bNorm;

        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // sRGB companding is undone per channel before the matrix is applied
        double rScaled = r / 255.0;
        // Below 0.04045 the sRGB curve is linear. For example, r=10 gives 0.0392, and 0.0392/12.92
        // ≈ 0.00304.
        if (rScaled < 0.04045d) {
            rNorm = (rScaled / 12.92d);
        } else {
            rNorm = Math.pow((rScaled + 0.055d) / 1.055d, 2.4d);
        }
        double gScaled = g / 255.0;
        if (gScaled < 0.04045d) {
            gNorm = (gScaled / 12.92d);
        } else {
            gNorm = Math.pow((gScaled + 0.055d) / 1.055d, 2.4d);
        }
        double bScaled = b / 255.0;
        if (bScaled < 0.04045d) {
            bNorm = bScaled / 12.92;
        } else {
            bNorm = Math.pow((bScaled + 0.055d) / 1.055d, 2.4d);
        }
        // The Y row sums to 1.0, so white (255,255,255) yields Y=100 and black yields 0.
        outXyz[0] = ((0.4124d * rNorm) + (0.3576d * gNorm) + (0.1805d * bNorm)) * 100.0d;
        outXyz[1] = ((0.2126d * rNorm) + (0.7152d * gNorm) + (0.0722d * bNorm)) * 100.0d;
        outXyz[2] = ((0.0193d * rNorm) + (0.1192d * gNorm) + (0.9505d * bNorm)) * 100.0d;
    }

    /**
     * Expects XYZ on the 0–100 scale used by rgbToXyz. The exponent 0.41666… equals 1/2.4,
     * inverting the companding power, and the result is fully opaque.
     */
    public static int xyzToRgb(double x, double y, double z) {
        double r = ((3.2406d * x) + (-1.5372d * y) + (-0.4986d * z)) / 100.0d;
        double g = ((-0.9689d * x) + (1.8758d * y) + (0.0415d * z)) / 100.0d;
        double b = ((0.0557d * x) + (-0.204d * y) + (1.057d * z)) / 100.0d;
        if (r > 0.0031308d) {
            r = (Math.pow(r, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            r *= 12.92d;
        }
        if (g > 0.0031308d) {
            g = (Math.pow(g, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            g *= 12.92d;
        }
        if (b > 0.0031308d) {
            b = (Math.pow(b, 0.4166666666666667d) * 1.055d) - 0.055d;
        } else {
            b *= 12.92d;
        }
        // Out-of-gamut XYZ can produce channels below 0 or above 1, so each rounded value is
        // clamped into 0..255.
        return Color.rgb(clampChannel((int) Math.round(r * 255.0d), 0, 255),
                clampChannel((int) Math.round(g * 255.0d), 0, 255),
                clampChannel((int) Math.round(b * 255.0d), 0, 255));
    }

    /**
     * Returns Y/100, from 0 for black to 1 for white; alpha is ignored.
     */
    public static double luminance(int color) {
        double[] outXyz = obtainXyzBuffer();
        colorToXyz(color, outXyz);
        return outXyz[1] / 100.0d;
    }

    public static void colorToXyz(int color, double[] outXyz) {
        rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
    }

    /**
     * Source-over compositing: the result alpha is the screen of both alphas, and each channel is
     * an alpha-weighted mix.
     */
    public static int alphaBlend(int foreground, int background) {
        int bgAlpha = Color.alpha(background);
        int fgAlpha = Color.alpha(foreground);
        int a = screenChannel(fgAlpha, bgAlpha);
        return Color.argb(a, blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, a),
                blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, a),
                blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, a));
    }

    /**
     * Integer form of 1-(1-a)(1-b). For 128 and 128: 255 - 127*127/255 = 255 - 63 = 192.
     */
    private static int screenChannel(int a, int b) {
        return 255 - (((255 - a) * (255 - b)) / 255);
    }

    /**
     * a==0 means both inputs are transparent; returning 0 avoids dividing by zero. For fg=255 at
     * alpha 128 over bg=0 at alpha 255 (a=255): 255*255*128/(255*255) = 128.
     */
    private static int blendChannel(int fg, int fgAlpha, int bg, int bgAlpha, int a) {
        if (a == 0) {
            return 0;
        }
        return (((fg * 255) * fgAlpha) + (bg * bgAlpha * (255 - fgAlpha))) / (a * 255);
    }

    private static int clampChannel(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }

    /**
     * Created lazily on first use in each thread, then reused.
     */
    private static double[] obtainXyzBuffer() {
        double[] buf = (double[]) threadXyzBuffer.get();
        if (buf != null) {
            return buf;
        }
        buf = new double[3];
        threadXyzBuffer.set(buf);
        return buf;
    }

    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        // Masking keeps RGB and the shift sets the top byte; alpha 0x80 on 0x123456 gives
        // 0x80123456.
        return (color & 0xffffff) | (alpha << 24);
    }
}
