// Written for the copies that call it: the emoji span base of EmojiHighlightSpan (emoji2's own constructor is package-private).
package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.emoji2.text.EmojiMetadata;

/**
 * Replaces the emoji's characters with one glyph, scaled so that its height matches the line's
 * ascent to descent.
 */
public abstract class MetadataSpan extends ReplacementSpan {
    /**
     * Scratch metrics reused on every getSize call instead of allocating new ones.
     */
    private final Paint.FontMetricsInt tmpFontMetrics = new Paint.FontMetricsInt();
    private final EmojiMetadata metadata;
    private int width;

    protected MetadataSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(tmpFontMetrics);
        int fontHeight = Math.abs(tmpFontMetrics.descent - tmpFontMetrics.ascent);
        // A line with ascent -30 and descent 10 is 40 high; emoji metadata 20 high and 25 wide
        // gives ratio 2 and width 50. The int cast truncates any fraction.
        float ratio = fontHeight * 1.0f / metadata.getHeight();
        width = (int) (metadata.getWidth() * ratio);
        // When the layout passes metrics, they are overwritten with the paint's own ascent,
        // descent, top and bottom, so the line is measured with the font's metrics.
        if (fm != null) {
            fm.ascent = tmpFontMetrics.ascent;
            fm.descent = tmpFontMetrics.descent;
            fm.top = tmpFontMetrics.top;
            fm.bottom = tmpFontMetrics.bottom;
        }
        return width;
    }

    public final EmojiMetadata getMetadata() {
        return metadata;
    }

    /** The width that the last getSize gave. */
    final int getWidth() {
        return width;
    }
}
