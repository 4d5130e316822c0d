package unnamed;

import android.view.View;

/**
 * Callback that receives the insets for a view and returns the insets to use.
 */
public interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets);
}
