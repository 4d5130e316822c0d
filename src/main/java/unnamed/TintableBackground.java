/*
 * Contract for views whose background tint list and blending mode can be read and set through
 * support methods.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableBackground {

    ColorStateList getSupportBackgroundTintList();

    PorterDuff.Mode getSupportBackgroundTintMode();

    void setSupportBackgroundTintList(ColorStateList tintList);

    void setSupportBackgroundTintMode(PorterDuff.Mode tintMode);
}
