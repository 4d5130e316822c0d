/*
 * loadAttributes reads two drawables from the bar's styled attributes and installs rewritten
 * copies: the indeterminate one through tileAnimationDrawable and the progress one through
 * tileDrawable. tileDrawable recurses through IconHolder wrappers and layer lists, turning each
 * BitmapDrawable into a ShapeDrawable painted with a repeating BitmapShader, wrapped in a
 * ClipDrawable where asked. The first bitmap converted is kept for getTileBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.appcompat.widget.TintTypedArray;

// Replaces the bitmap drawables of a progress bar with tiled round-rect shapes.
class ProgressBarTiler {
    /**
     * Read by index: entry 0 is taken as the indeterminate drawable and entry 1 as the progress
     * drawable.
     */
    private static final int[] PROGRESS_ATTRS = {16843068, 16843069};
    /**
     * Set once, to the first bitmap tileDrawable converts; later bitmaps do not replace it.
     */
    private Bitmap tileBitmap;
    private final ProgressBar progressBar;

    ProgressBarTiler(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    private Shape createTileShape() {
        // Eight radii, an x and y pair for each of the four corners, all 5.
        float[] radii = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
        // Null inset and inner radii give a solid rounded rectangle.
        return new RoundRectShape(radii, null, null);
    }

    private Drawable tileAnimationDrawable(Drawable drawable) {
        if (!(drawable instanceof AnimationDrawable)) {
            return drawable;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        AnimationDrawable tiledAnimation = new AnimationDrawable();
        // The one-shot flag and each frame's duration are copied, so the new animation plays like
        // the old one.
        tiledAnimation.setOneShot(animationDrawable.isOneShot());
        for (int i = 0; i < numberOfFrames; i++) {
            Drawable tileDrawable = tileDrawable(animationDrawable.getFrame(i), true);
            // Each frame is tiled with clipping and then set to level 10000, the top of the
            // drawable level range, so the clip shows the whole frame.
            tileDrawable.setLevel(10000);
            tiledAnimation.addFrame(tileDrawable, animationDrawable.getDuration(i));
        }
        tiledAnimation.setLevel(10000);
        return tiledAnimation;
    }

    Bitmap getTileBitmap() {
        return tileBitmap;
    }

    void loadAttributes(AttributeSet attributeSet, int i) {
        // The int argument is the default style attribute; the default style resource is 0.
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attributeSet, PROGRESS_ATTRS, i, 0);
        Drawable indeterminateDrawable = attributes.getDrawableIfKnown(0);
        if (indeterminateDrawable != null) {
            progressBar.setIndeterminateDrawable(tileAnimationDrawable(indeterminateDrawable));
        }
        Drawable progressDrawable = attributes.getDrawableIfKnown(1);
        if (progressDrawable != null) {
            progressBar.setProgressDrawable(tileDrawable(progressDrawable, false));
        }
        // Recycled only after both reads; the array must not be used after this.
        attributes.recycle();
    }

    Drawable tileDrawable(Drawable drawable, boolean clip) {
        // For an IconHolder, the icon is replaced in place and the same wrapper is returned.
        if (drawable instanceof IconHolder) {
            Drawable icon = ((IconHolder) drawable).getIcon();
            if (icon != null) {
                ((IconHolder) drawable).setIcon(tileDrawable(icon, clip));
            }
        } else {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                int numberOfLayers = layerDrawable.getNumberOfLayers();
                Drawable[] layers = new Drawable[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    int id = layerDrawable.getId(i);
                    // Layers whose id is one of two fixed values are tiled with clipping, and the
                    // rest without.
                    layers[i] = tileDrawable(layerDrawable.getDrawable(i), id == 16908301 || id == 16908303);
                }
                LayerDrawable tiledLayers = new LayerDrawable(layers);
                // Copying the ids keeps id lookups on the new layer list working; on API 23 and
                // later the layer geometry is copied too.
                for (int i = 0; i < numberOfLayers; i++) {
                    tiledLayers.setId(i, layerDrawable.getId(i));
                    if (Build.VERSION.SDK_INT >= 23) {
                        LayerCompat.copyLayerProperties(layerDrawable, tiledLayers, i);
                    }
                }
                return tiledLayers;
            } else if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Only the first bitmap is recorded, even when a layer list holds several.
                if (tileBitmap == null) {
                    tileBitmap = bitmap;
                }
                ShapeDrawable shapeDrawable = new ShapeDrawable(createTileShape());
                // The bitmap repeats along x and its edge pixels stretch along y.
                shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
                // Keeps the source bitmap's color filter on the new paint.
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                if (clip) {
                    return new ClipDrawable(shapeDrawable, 3, 1);
                }
                return shapeDrawable;
            }
        }
        // Any other drawable type, and every IconHolder, is returned as the original object.
        return drawable;
    }

    private static class LayerCompat {
        /**
         * Copies layer i's gravity, size and all insets; these setters need API 23, which the
         * caller checks.
         */
        public static void copyLayerProperties(LayerDrawable source, LayerDrawable target, int i) {
            target.setLayerGravity(i, source.getLayerGravity(i));
            target.setLayerWidth(i, source.getLayerWidth(i));
            target.setLayerHeight(i, source.getLayerHeight(i));
            target.setLayerInsetLeft(i, source.getLayerInsetLeft(i));
            target.setLayerInsetRight(i, source.getLayerInsetRight(i));
            target.setLayerInsetTop(i, source.getLayerInsetTop(i));
            target.setLayerInsetBottom(i, source.getLayerInsetBottom(i));
            target.setLayerInsetStart(i, source.getLayerInsetStart(i));
            target.setLayerInsetEnd(i, source.getLayerInsetEnd(i));
        }
    }
}
