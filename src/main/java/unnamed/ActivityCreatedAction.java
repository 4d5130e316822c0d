/*
 * A deferred lifecycle step queued by LifecycleDelegate. It captures the activity, the attributes
 * and the saved state when created, and replays them to the owner's presenter when run.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

// Written for LifecycleDelegate.onActivityCreated: forwards the inflation arguments to the component.
final class ActivityCreatedAction implements LifecycleDelegate.PendingAction {
    private final LifecycleDelegate owner;
    private final Activity activity;
    private final Bundle attrs;
    private final Bundle savedInstanceState;

    ActivityCreatedAction(LifecycleDelegate owner, Activity activity, Bundle attrs, Bundle savedInstanceState) {
        this.owner = owner;
        this.activity = activity;
        this.attrs = attrs;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public void run(LifecycleComponent component) {
        // The component argument is ignored; the call always goes to owner.presenter.
        owner.presenter.onInflate(activity, attrs, savedInstanceState);
    }
}
