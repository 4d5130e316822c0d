/*
 * Switches visibility at once, with no animation; hide uses GONE, so the view also gives up its
 * layout space.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Shows or hides a part of a form.
 */
public final class ViewToggler {
    private ViewToggler() {
    }

    public static void show(Activity activity, View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(Activity activity, View view) {
        view.setVisibility(View.GONE);
    }
}
