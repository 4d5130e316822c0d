/*
 * Lazily creates one instance per process, wrapping AppMeasurement in MeasurementClient and
 * AnalyticsWrapper; callers then use getService.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.measurement.AppMeasurement;

// Written for AnalyticsWrapper2, which calls it: Play services' measurement for the app, started once, and its client.
final class AppMeasurementService {
    private static AppMeasurementService instance;

    private final AnalyticsWrapper service;

    private AppMeasurementService(AnalyticsWrapper service) {
        this.service = service;
    }

    /** The ids are not used; the options may carry "dataCollectionDefaultEnabled". */
    static synchronized AppMeasurementService initialize(Context context, String appId, String origin, String name, Bundle options) {
        // The method is synchronized and this null check guards creation, so concurrent first
        // calls create one instance; later calls return it and ignore their arguments.
        if (instance == null) {
            AnalyticsWrapper wrapper = new AnalyticsWrapper(new MeasurementClient(AppMeasurement.getInstance(context)));
            // Only an explicit key changes the enabled state; without it the wrapper keeps its own
            // default.
            if (options != null && options.containsKey("dataCollectionDefaultEnabled")) {
                wrapper.setEnabled(options.getBoolean("dataCollectionDefaultEnabled"));
            }
            instance = new AppMeasurementService(wrapper);
        }
        return instance;
    }

    AnalyticsWrapper getService() {
        return service;
    }
}
