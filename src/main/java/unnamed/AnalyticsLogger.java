/*
 * Both calls take the origin first, then a name, then the event params or the property value.
 */
package unnamed;

import android.os.Bundle;

// Written for AnalyticsWrapper2, which implements it: logs events and sets user properties for an origin.
public interface AnalyticsLogger {
    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);
}
