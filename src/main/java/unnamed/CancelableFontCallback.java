/*
 * Passes a loaded typeface to a consumer unless cancel() was called first. When font retrieval
 * fails, it passes the typeface given to the constructor instead. Both outcomes go through
 * applyTypeface, which checks the cancel flag at delivery time.
 */
package unnamed;

import com.google.android.material.resources.TextAppearanceFontCallback;
import android.graphics.Typeface;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class CancelableFontCallback extends TextAppearanceFontCallback {
    private final Typeface typeface;
    private final TypefaceConsumer callback;
    /**
     * Once set, the flag stays set because nothing clears it, so every later font result is
     * dropped.
     */
    private boolean cancel;

    public CancelableFontCallback(TypefaceConsumer callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        applyTypeface(typeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean b) {
        applyTypeface(typeface);
    }

    private void applyTypeface(Typeface typeface) {
        if (!cancel) {
            callback.apply(typeface);
        }
    }

    public void cancel() {
        cancel = true;
    }

    public interface TypefaceConsumer {
        void apply(Typeface typeface);
    }

}
