package unnamed;

/**
 * Empty lifecycle callbacks; each event is accepted and does nothing.
 */
public final class LifecycleHooks {

    public static void onCreate(androidx.lifecycle.b source, LifecycleProvider provider) {
    }

    public static void onStart(androidx.lifecycle.b source, LifecycleProvider provider) {
    }

    public static void onResume(androidx.lifecycle.b source, LifecycleProvider provider) {
    }

    public static void onPause(androidx.lifecycle.b source, LifecycleProvider provider) {
    }

    public static void onStop(androidx.lifecycle.b source, LifecycleProvider provider) {
    }
}
