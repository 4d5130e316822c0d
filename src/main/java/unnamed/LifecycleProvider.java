/*
 * Gives access to an androidx Lifecycle so callers can observe its state.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {
  Lifecycle getLifecycle();
}
