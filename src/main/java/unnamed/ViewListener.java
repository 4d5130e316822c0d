/*
 * Both callbacks receive the affected view, so one listener can serve several views.
 */
package unnamed;

import android.view.View;

/**
 * Told when a view is shown or hidden; EmptyViewListener ignores both.
 */
public interface ViewListener {
    void onShow(View view);

    void onHide(View view);
}
