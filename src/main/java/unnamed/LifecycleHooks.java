/*
 * Static entry points for the create, start, resume, pause and stop events, each taking the
 * observer and its LifecycleProvider. Every body is empty, so calls have no effect.
 */
package unnamed;

import androidx.lifecycle.LifecycleObserver;

public final class LifecycleHooks {

    public static void onCreate(LifecycleObserver source, LifecycleProvider provider) {
    }

    public static void onStart(LifecycleObserver source, LifecycleProvider provider) {
    }

    public static void onResume(LifecycleObserver source, LifecycleProvider provider) {
    }

    public static void onPause(LifecycleObserver source, LifecycleProvider provider) {
    }

    public static void onStop(LifecycleObserver source, LifecycleProvider provider) {
    }
}
