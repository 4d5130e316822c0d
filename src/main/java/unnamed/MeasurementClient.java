/*
 * Each method makes the one matching call on the AppMeasurement given at construction, and the
 * class keeps no other state.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.measurement.AppMeasurement;

// Written for AnalyticsWrapper, which calls it: hands events, user properties and the enabled state on to Play services' AppMeasurement.
public class MeasurementClient {
    private final AppMeasurement measurement;

    public MeasurementClient(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    public void logEvent(String origin, String name, Bundle params) {
        // Uses the internal variant, which takes an origin as well as the event name and params.
        measurement.logEventInternal(origin, name, params);
    }

    /** AppMeasurement sets the property whatever the last flag says. */
    public void setUserProperty(String origin, String name, Object value, boolean flag) {
        measurement.setUserPropertyInternal(origin, name, value);
    }

    public void setMeasurementEnabled(boolean enabled) {
        measurement.setMeasurementEnabled(enabled);
    }
}
