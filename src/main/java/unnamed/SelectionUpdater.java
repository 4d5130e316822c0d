/*
 * Static helper that sets a Spannable's selection from two saved bounds and skips any bound that
 * is negative.
 */
package unnamed;

import android.text.Selection;
import android.text.Spannable;

/**
 * Puts back a selection saved before the text was reprocessed (EmojiTextWatcher).
 */
final class SelectionUpdater {
    private SelectionUpdater() {
    }

    /**
     * A negative bound means it was not set: both set restore the range, one alone only the cursor.
     */
    static void updateSelection(Spannable spannable, int start, int end) {
        // Example: (3, 7) selects 3 to 7, (3, -1) puts the cursor at 3, and (-1, -1) leaves the
        // selection as it was.
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }
}
