/*
 * Lists the calls that tasks make on the measurement service: activity lifecycle notices stamped
 * with a timestamp, reads whose answer goes to a ResultCallback5 receiver instead of a return
 * value, and updates of user properties, conditional user properties and the current screen.
 * Activities and property values are passed as IObjectWrapper.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

// Written for the measurement-service tasks that call it: the service that their host hands them.
interface MeasurementApi {
    void onActivityCreated(IObjectWrapper activity, Bundle savedState, long timestamp);

    void onActivityDestroyed(IObjectWrapper activity, long timestamp);

    void onActivitySaveInstanceState(IObjectWrapper activity, ResultCallback5 receiver, long timestamp);

    void onActivityStopped(IObjectWrapper activity, long timestamp);

    void getCachedAppInstanceId(ResultCallback5 receiver);

    void getGmpAppId(ResultCallback5 receiver);

    void getUserProperties(String origin, String name, boolean includeInternal, ResultCallback5 receiver);

    void getConditionalUserProperties(String origin, String name, ResultCallback5 receiver);

    void setUserProperty(String origin, String name, IObjectWrapper value, boolean overwrite, long timestamp);

    void clearConditionalUserProperty(String origin, String name, Bundle params);

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp);
}
