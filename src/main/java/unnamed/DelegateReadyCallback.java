/*
 * When the component arrives, the owner's presenter is set first. Queued actions then run from the
 * front of the queue until it is empty, and afterwards the queue and saved state are dropped.
 */
package unnamed;

// Written for LifecycleDelegate: keeps the loaded component and replays the actions queued before it arrived.
final class DelegateReadyCallback<T extends LifecycleComponent> implements DelegateCallback<T> {
    private final LifecycleDelegate<T> owner;

    DelegateReadyCallback(LifecycleDelegate<T> owner) {
        this.owner = owner;
    }

    @Override
    public void onDelegateCreated(T component) {
        // Set before the replay, since each action calls owner.presenter rather than its argument.
        owner.presenter = component;
        if (owner.pendingActions != null) {
            while (!owner.pendingActions.isEmpty()) {
                owner.pendingActions.removeFirst().run(component);
            }
        }
        owner.pendingActions = null;
        owner.savedState = null;
    }
}
