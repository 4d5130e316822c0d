/*
 * Thin pass-through to a MeasurementClient: events, user properties and the enabled flag are
 * forwarded unchanged, and setValue always adds true as the last argument.
 */
package unnamed;

import android.os.Bundle;

public class AnalyticsWrapper {
    private final MeasurementClient service;

    public AnalyticsWrapper(MeasurementClient service) {
        this.service = service;
    }

    public void sendEvent(String source, String name, Bundle params) {
        service.logEvent(source, name, params);
    }

    public void setValue(String source, String name, Object value) {
        service.setUserProperty(source, name, value, true);
    }

    public final void setEnabled(boolean enabled) {
        service.setMeasurementEnabled(enabled);
    }
}
