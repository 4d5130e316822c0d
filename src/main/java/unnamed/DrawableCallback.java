/*
 * Callback told when a drawable changes or is removed.
 */
package unnamed;

import android.graphics.drawable.Drawable;

interface DrawableCallback {
    void onDrawableChanged(Drawable drawable);

    void onDrawableRemoved(Drawable drawable);
}
