/*
 * Forwards an activity-created callback to the measurement service as a guarded task. It holds the
 * service context, the saved state and the activity until execute runs, then passes the wrapped
 * activity, a filtered copy of the saved state and the base task's startElapsed to the service.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.app.Activity;
import com.google.android.gms.dynamic.ObjectWrapper;
import android.os.Bundle;

final class ActivityCreatedTask extends GuardedTask {
    final ServiceContext serviceHolder;
    final Bundle savedState;
    final Activity activity;

    ActivityCreatedTask(ServiceContext serviceHolder, Bundle savedState, Activity activity) {
        super(serviceHolder.context, true);
        this.serviceHolder = serviceHolder;
        this.savedState = savedState;
        this.activity = activity;
    }

    @Override  // unnamed.GuardedTask
    final void execute() {
        Bundle bundle;
        // A null saved state is passed on as null. Otherwise the new Bundle gets the screen
        // service entry only when it is present and its value is itself a Bundle, so no other
        // saved key ever reaches the service.
        if(this.savedState != null) {
            // Only the screen service entry is passed on
            bundle = new Bundle();
            if(this.savedState.containsKey("com.google.app_measurement.screen_service")) {
                Object screenService = this.savedState.get("com.google.app_measurement.screen_service");
                if(screenService instanceof Bundle) {
                    bundle.putBundle("com.google.app_measurement.screen_service", ((Bundle)screenService));
                }
            }
        } else {
            bundle = null;
        }
        // checkNotNull throws a NullPointerException when getService returns null for this
        // context, rather than calling onActivityCreated on null.
        Preconditions.checkNotNull(MeasurementService.getService(this.serviceHolder.context)).onActivityCreated(ObjectWrapper.wrap(this.activity), bundle, this.startElapsed);
    }
}
