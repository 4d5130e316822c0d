package unnamed;

import android.view.View;

/**
 * Extension of {@link NestedScrollHandler} with a nested scroll method that also takes the
 * consumed distances array.
 */
public interface NestedScrollCallback extends NestedScrollHandler {

    /**
     * Called for one step of a nested scroll in progress.
     *
     * @param target the view taking part in the nested scroll
     */
    void dispatchNestedScroll(View target,
                              int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                              int type, int[] consumed);
}
