/*
 * Deprecated provider that exposes an androidx Lifecycle through getLifecycle.
 */
package unnamed;

@Deprecated
public interface LifecycleHolder extends LifecycleProvider {
    androidx.lifecycle.Lifecycle getLifecycle();
}
