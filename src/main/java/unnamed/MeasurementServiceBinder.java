/*
 * Declares the calls a client can make on a measurement service across an Android binder: logging,
 * sending and uploading events, reading and writing user and conditional properties, app start and
 * session markers, default event parameters and data resets. Most of the calls take an
 * AppInfoParcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Binder contract for the measurement service. Parameter types are passed through as given; the interface itself adds no checks on them.
 */
public interface MeasurementServiceBinder extends IInterface {
    /**
     * Lists come back as raw types, so callers cast the elements themselves.
     */
    List getPropertyEntries(AppInfoParcel appInfo, boolean includeInternal);

    byte[] getEventBytes(EventParcel event, String packageName);

    List queryConditionalPropertiesFor(String packageName, String origin, AppInfoParcel appInfo);

    String getAppInstanceId(AppInfoParcel appInfo);

    void uploadEvent(EventParcel event, AppInfoParcel appInfo);

    List queryConditionalProperties(String packageName, String origin, String name);

    void logEvent(long timestamp, String packageName, String category, String event);

    void resetData(AppInfoParcel appInfo);

    void resetUserTracking(AppInfoParcel appInfo);

    void sendEvent(EventParcel event, String packageName, String origin);

    void removeConditionalProperty(ConditionalPropertyParcel conditionalProperty);

    List getUserProperties(String packageName, String origin, String name, boolean isAppProperty);

    void setUserProperty(UserPropertyParcel prop, AppInfoParcel appInfo);

    void setConditionalProperty(ConditionalPropertyParcel conditionalProperty, AppInfoParcel appInfo);

    void recordAppStart(AppInfoParcel appInfo);

    void beginSession(AppInfoParcel appInfo);

    void setDefaultEventParams(Bundle params, AppInfoParcel appInfo);

    List queryUserProperties(String origin, String name, boolean isAppProperty, AppInfoParcel appInfo);
}
