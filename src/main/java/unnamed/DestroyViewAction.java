/*
 * Deferred step at level 4, between create (1) and destroy (5), that calls onDestroyView on the
 * owner's presenter rather than on the component passed in.
 */
package unnamed;

// Written for LifecycleDelegate.onDestroyView: forwards onDestroyView to the component.
final class DestroyViewAction implements LifecycleDelegate.PendingAction {
    private final LifecycleDelegate owner;

    DestroyViewAction(LifecycleDelegate owner) {
        this.owner = owner;
    }

    @Override
    public int getLevel() {
        return 4;
    }

    @Override
    public void run(LifecycleComponent component) {
        owner.presenter.onDestroyView();
    }
}
