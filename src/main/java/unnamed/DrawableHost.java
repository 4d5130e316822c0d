/*
 * Takes bounds as four ints, takes a background Drawable and reports whether it is visible.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void setBounds(int arg1, int arg2, int arg3, int arg4);

    void setBackground(Drawable arg1);

    boolean isVisible();
}
