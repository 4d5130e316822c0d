/*
 * Holds a Drawable icon that can be set and read back.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconHolder {
    void setIcon(Drawable icon);
    Drawable getIcon();
}
