/*
 * A deferred lifecycle step that keeps the saved-state bundle and replays onCreate with it; level
 * 1 ranks it first among the actions shown.
 */
package unnamed;

import android.os.Bundle;

// Written for LifecycleDelegate.onCreate: forwards onCreate to the component.
final class CreateAction implements LifecycleDelegate.PendingAction {
    private final LifecycleDelegate owner;
    private final Bundle savedInstanceState;

    CreateAction(LifecycleDelegate owner, Bundle savedInstanceState) {
        this.owner = owner;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public void run(LifecycleComponent component) {
        // Reads owner.presenter, not the argument, so the presenter must be set before this runs.
        owner.presenter.onCreate(savedInstanceState);
    }
}
