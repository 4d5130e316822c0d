/*
 * Generic one-method callback, typed to the kind of component it delivers.
 */
package unnamed;

// Written for LifecycleDelegate: receives the component once startLoading has created it.
public interface DelegateCallback<T extends LifecycleComponent> {
    void onDelegateCreated(T component);
}
