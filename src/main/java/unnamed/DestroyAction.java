/*
 * A queued lifecycle step that calls onDestroy on the owner's presenter; level 5 is the highest
 * among the create, destroy-view and destroy actions.
 */
package unnamed;

final class DestroyAction implements LifecycleDelegate.PendingAction {
    private final LifecycleDelegate owner;

    DestroyAction(LifecycleDelegate owner) {
        this.owner = owner;
    }

    /**
     * Fixed level 5; the owner uses it to order this action among others.
     */
    @Override
    public final int getLevel() {
        return 5;
    }

    /**
     * Ignores the event and forwards onDestroy to the owner's component.
     */
    @Override
    public final void run(LifecycleComponent event) {
        // Needs owner.presenter to be set already.
        this.owner.presenter.onDestroy();
    }
}
