/*
 * Tells the measurement service that an activity was destroyed, as a guarded task that holds the
 * service context and the activity until execute runs.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.app.Activity;
import com.google.android.gms.dynamic.ObjectWrapper;

final class ActivityDestroyedTask extends GuardedTask {
    final ServiceContext serviceHolder;
    final Activity activity;

    ActivityDestroyedTask(ServiceContext serviceHolder, Activity activity) {
        super(serviceHolder.context, true);
        this.serviceHolder = serviceHolder;
        this.activity = activity;
    }

    @Override  // unnamed.GuardedTask
    final void execute() {
        // The service is looked up by context on each run, and a null result fails with a
        // NullPointerException; startElapsed comes from the base task.
        Preconditions.checkNotNull(MeasurementService.getService(this.serviceHolder.context)).onActivityDestroyed(ObjectWrapper.wrap(this.activity), this.startElapsed);
    }
}
