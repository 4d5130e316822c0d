/*
 * Lets callers set a check mark's tint list and PorterDuff tint mode through the support-prefixed
 * setters, which implementers apply themselves.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * A checked text view that tints its check mark itself (CheckedTextViewHelper, before API 21).
 */
public interface CheckMarkTintable {
    void setSupportCheckMarkTintList(ColorStateList tint);

    void setSupportCheckMarkTintMode(PorterDuff.Mode tintMode);
}
