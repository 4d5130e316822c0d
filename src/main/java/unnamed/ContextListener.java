/*
 * Single-method callback that receives the Android Context once it exists.
 */
package unnamed;

import android.content.Context;

/**
 * Told by ContextListenerRegistry when the context becomes available.
 */
public interface ContextListener {
    void onContextAvailable(Context context);
}
