/*
 * Loads colour state lists and drawables through AndroidX helpers. The lint annotation covers the
 * drawable lookup, which goes through AppCompat's restricted ResourceManagerInternal class.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

@SuppressLint("RestrictedAPI")
public final class ResourceCompat {

    public static ColorStateList getColorStateList(Context context, int resId) {
        return androidx.core.content.ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // The drawable comes from the shared ResourceManagerInternal instance rather than from the
        // context's resources directly.
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, resId);
    }

}
