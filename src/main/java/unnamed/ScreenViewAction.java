package unnamed;

import android.app.Activity;

/**
 * Reports the current screen to the owner's api when executed. The true flag goes to GuardedTask.
 */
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
        // The activity is wrapped before the call. startTime comes from GuardedTask.
        ArgumentChecks.checkNotNull(MeasurementService.getApi(owner)).setCurrentScreen(WrappedObject.wrap(activity), screenName, screenClass, startTime);
    }
}
