package unnamed;

final class PriorityListener implements LifecycleDelegate.PendingAction {
    private final LifecycleDelegate owner;

    PriorityListener(LifecycleDelegate owner) {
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
     * Ignores the event and always refreshes the owner's delegate.
     */
    @Override
    public final void run(LifecycleComponent event) {
        this.owner.presenter.refresh();
    }
}
