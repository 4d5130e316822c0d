/*
 * A queued measurement task that records which screen is showing. When run, it fetches the owning
 * service's remote interface, failing with NullPointerException if none is available. It then
 * passes the wrapped activity, the screen name, the screen class and the task's inherited start
 * time to setCurrentScreen.
 */
package unnamed;

import android.app.Activity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

final class ScreenViewAction extends GuardedTask {

    final String screenName;

    final Activity activity;

    final String screenClass;

    final MeasurementService owner;

    ScreenViewAction(MeasurementService measurementService, Activity activity, String screenName, String screenClass) {
        super(measurementService, true);
        owner = measurementService;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    final void execute() {
        Preconditions.checkNotNull(MeasurementService.getService(owner)).setCurrentScreen(ObjectWrapper.wrap(activity), screenName, screenClass, startTime);
    }
}
