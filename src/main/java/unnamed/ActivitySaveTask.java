package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.app.Activity;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Reports an activity's saved instance state to the measurement service when the task runs.
 */
final class ActivitySaveTask extends GuardedTask {
  /**
   * The owner of this task
   */
  final ServiceContext owner;
  /**
   * The activity being saved
   */
  final Activity activity;
  /**
   * Destination for the resulting state
   */
  final ResultCallback5 callback;

  /**
   * @param context           The owner of this task
   * @param activity          The activity being saved
   * @param callback          Destination for the resulting state
   */
  ActivitySaveTask(ServiceContext context, Activity activity, ResultCallback5 callback) {
    super(context.context, true);
    this.owner = context;
    this.activity = activity;
    this.callback = callback;
  }

  @Override final void execute() {
    // Fails through checkNotNull if the client has no service at run time.
    Preconditions.checkNotNull(MeasurementService.getService(owner.context)).onActivitySaveInstanceState(
          ObjectWrapper.wrap(activity), callback, startElapsed);
  }
}
