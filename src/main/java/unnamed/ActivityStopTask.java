/*
 * Reports a stopped activity to the measurement service when run. It passes the elapsed-realtime
 * stamp taken when the task was built, not the time the task actually runs.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.app.Activity;
import com.google.android.gms.dynamic.ObjectWrapper;

/** Class to log when activities are stopped. */
final class ActivityStopTask extends GuardedTask {
  final ServiceContext holder;
  final Activity activity;

  ActivityStopTask(ServiceContext serviceContext, Activity activity) {
    super(serviceContext.context, /* notifyOnError= */ true);
    holder = serviceContext;
    this.activity = activity;
  }

  @Override
  final void execute() {
    // If no service is found, checkNotNull throws a NullPointerException, which GuardedTask.run
    // reports.
    Preconditions.checkNotNull(MeasurementService.getService(holder.context))
        .onActivityStopped(ObjectWrapper.wrap(activity), startElapsed);
  }
}
