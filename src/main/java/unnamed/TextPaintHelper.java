package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * The {@link TextPaint} helper manages the painting of the label text.
 */
public class TextPaintHelper {

    private final TextPaint textPaint;
    /**
     * The cached width is valid only while dirty is false.
     */
    private float measuredWidth;
    private TextAppearance textAppearance;

    /**
     * Callback for font loading results.
     */
    private final TextAppearanceFontCallback fontCallback =
            new TextAppearanceFontCallback() {
                @Override
                public void onFontRetrieved(Typeface typeface, boolean fontResolved) {
                    // A result with fontResolved true changes nothing. Any other result clears the
                    // cached width and notifies the listener.
                    if (fontResolved) {
                        return;
                    }
                    dirty = true;
                    FontStateListener fontUpdateListener = weakCallback.get();
                    if (fontUpdateListener != null) {
                        fontUpdateListener.onFontUpdate();
                    }
                }

                @Override
                public void onFontRetrievalFailed(int reason) {
                    // A failed load also invalidates the width, because the paint may now use a
                    // fallback font.
                    dirty = true;
                    FontStateListener fontUpdateListener = weakCallback.get();
                    if (fontUpdateListener != null) {
                        fontUpdateListener.onFontUpdate();
                    }
                }
            };

    private boolean dirty = true;
    /**
     * Held weakly so the helper does not keep the listener alive. get() may return null at any
     * time.
     */
    private WeakReference<FontStateListener> weakCallback = new WeakReference<>(null);

    public TextPaintHelper(FontStateListener fontStateListener) {
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        setCallback(fontStateListener);
    }

    private float measure(CharSequence text) {
        if (text == null) {
            // Null text measures as 0, and that value is cached like any other.
            return 0;
        }
        return textPaint.measureText(text, 0, text.length());
    }

    public TextAppearance getTextAppearance() {
        return textAppearance;
    }

    /**
     * Gets the {@link TextPaint} to be used to draw the label text.
     */
    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * The cache is not keyed by text. While not dirty, any string returns the previous width, so
     * callers must call setDirty(true) after changing the text.
     */
    public float getTextWidth(String text) {
        if (!dirty) {
            return measuredWidth;
        }

        measuredWidth = measure(text);
        dirty = false;

        return measuredWidth;
    }

    /**
     * Sets the callback the {@link TextPaintHelper} notifies when the font state has changed.
     */
    public void setCallback(FontStateListener fontStateListener) {
        this.weakCallback = new WeakReference<>(fontStateListener);
    }

    /**
     * Sets the font styles and the context which will be used to load the fonts.
     */
    public void updateTextAppearance(TextAppearance textAppearance, Context context) {
        // Compared by identity, so passing the same instance again does nothing and sends no
        // notification.
        if (this.textAppearance != textAppearance) {
            this.textAppearance = textAppearance;
            if (textAppearance != null) {
                // The order matters: measure state first, then the listener's drawable state is
                // copied, then draw state. This lets state-dependent colors resolve against the
                // current state.
                textAppearance.updateMeasureState(context, textPaint, fontCallback);
                // Copy the listener's drawable state to the paint.
                FontStateListener fontStateListener = weakCallback.get();
                if (fontStateListener != null) {
                    textPaint.drawableState = fontStateListener.getState();
                }
                textAppearance.updateDrawState(context, textPaint, fontCallback);
                dirty = true;

            }
            // The listener is notified even when the appearance is set to null.
            FontStateListener fontStateListener = weakCallback.get();
            if (fontStateListener != null) {
                fontStateListener.onFontUpdate();
                fontStateListener.onStateChange(fontStateListener.getState());
            }
        }
    }

    /**
     * Sets the dirty status to force or prevent metrics recalculation on the next {@link
     * #getTextWidth(String)} call.
     */
    public void setDirty(boolean isDirty) {
        this.dirty = isDirty;
    }

    /**
     * Applies the current text appearance to the paint using the given context.
     */
    public void updateDrawState(Context context) {
        // Requires a text appearance to have been set, because a null appearance throws here.
        this.textAppearance.updateDrawState(context, textPaint, fontCallback);
    }

    /**
     * A callback interface for a drawable to listen which needs to be invalidated when the font
     * state changes.
     */
    public interface FontStateListener {

        /**
         * Provides the current drawable state.
         *
         * @return drawable state.
         */
        int[] getState();

        /**
         * Notifies a change to the drawable state.
         *
         * @param state the new state.
         * @return whether the state change was handled.
         */
        boolean onStateChange(int[] state);

        /**
         * Called when the text styles should be updated.
         */
        void onFontUpdate();
    }
}
