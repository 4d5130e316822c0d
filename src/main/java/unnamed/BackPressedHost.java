/*
 * Adds access to a back-press dispatcher on top of the LifecycleProvider contract.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Provides an {@link OnBackPressedDispatcher}.
 */
public interface BackPressedHost extends LifecycleProvider {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
