/*
 * Contract for views that accept a tint as one color, a state-dependent color list or a
 * Porter-Duff mode; the list and the mode may be null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public interface TintableView {
    void setTint(@ColorInt int tintColor);

    void setTintList(@Nullable ColorStateList tintList);

    void setTintMode(@Nullable PorterDuff.Mode tintMode);
}
