/*
 * Draws an emoji from its metadata and adds a filled rectangle behind it when EmojiCompat's span
 * indicator is enabled.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiMetadata;

/**
 * Emoji span that draws a highlight rectangle behind the emoji when the indicator is enabled.
 */
public final class EmojiHighlightSpan extends MetadataSpan {

    public EmojiHighlightSpan(EmojiMetadata metadata) {
        super(metadata);
    }

    /**
     * One Paint is shared by every instance and created on first use; the indicator color is read
     * only at that moment, so later changes to it are not picked up.
     */
    private static Paint sPaint = null;

    private static Paint getDefaultPaint() {
        if (sPaint == null) {
            sPaint = new TextPaint();
            sPaint.setColor(EmojiCompat.get().getEmojiSpanIndicatorColor());
            sPaint.setStyle(Paint.Style.FILL);
        }
        return sPaint;
    }

    @Override
    public void draw(
            final Canvas canvas, @SuppressLint("UnknownNullness") final CharSequence text, final int start, final int end,
            final float x, final int top, final int y, final int bottom, final Paint paint) {
        if (EmojiCompat.get().isEmojiSpanIndicatorEnabled()) {
            // The rectangle spans the span's width from line top to bottom and is drawn before the
            // glyph, so the emoji stays visible on top.
            canvas.drawRect(x, top, x + getWidth(), bottom, getDefaultPaint());
        }
        getMetadata().draw(canvas, x, y, paint);
    }
}
