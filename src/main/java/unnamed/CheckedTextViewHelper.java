/*
 * Applies check-mark tint to a CheckedTextView through the framework methods on API 21 and later.
 * On older versions it goes through CheckMarkTintable when the view implements that interface, and
 * otherwise the call has no effect. The check-mark drawable is read through the framework getter
 * on every version, with no version check.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckedTextView;

public final class CheckedTextViewHelper {

    /**
     * Keeps the API 21 framework calls in a separate class that is reached only after the version
     * check in the public methods.
     */
    private static class CheckMarkTintImpl {
        static void setCheckMarkTintList(CheckedTextView view, ColorStateList tint) {
            view.setCheckMarkTintList(tint);
        }

        static void setCheckMarkTintMode(CheckedTextView view, PorterDuff.Mode tintMode) {
            view.setCheckMarkTintMode(tintMode);
        }
    }

    private static class CheckMarkDrawableImpl {
        static Drawable getCheckMarkDrawable(CheckedTextView view) {
            return view.getCheckMarkDrawable();
        }
    }

    public static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList tint) {
        // Below 21, a view that does not implement CheckMarkTintable is left untouched and no
        // error is raised.
        if (Build.VERSION.SDK_INT >= 21) {
            CheckMarkTintImpl.setCheckMarkTintList(checkedTextView, tint);
        } else if (checkedTextView instanceof CheckMarkTintable) {
            ((CheckMarkTintable) checkedTextView).setSupportCheckMarkTintList(tint);
        }
    }

    public static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
        // Same dispatch as the tint list: the framework call from 21 on, the support interface
        // below it, and no effect otherwise.
        if (Build.VERSION.SDK_INT >= 21) {
            CheckMarkTintImpl.setCheckMarkTintMode(checkedTextView, tintMode);
        } else if (checkedTextView instanceof CheckMarkTintable) {
            ((CheckMarkTintable) checkedTextView).setSupportCheckMarkTintMode(tintMode);
        }
    }

    /**
     * Unlike the two setters, this does no version check and always calls the framework getter.
     */
    public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
        return CheckMarkDrawableImpl.getCheckMarkDrawable(checkedTextView);
    }
}
