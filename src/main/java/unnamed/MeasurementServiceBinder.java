package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.d;
import com.google.android.gms.measurement.internal.q9;
import com.google.android.gms.measurement.internal.v;
import com.google.android.gms.measurement.internal.z9;

import java.util.List;

/**
 * Binder contract for the measurement service. Parameter types named by letters are passed through
 * as given; the interface itself adds no checks on them.
 */
public interface MeasurementServiceBinder extends IInterface {
    List getPropertyEntries(z9 appInfo, boolean includeInternal);

    byte[] getEventBytes(v event, String packageName);

    List queryConditionalPropertiesFor(String packageName, String origin, z9 appInfo);

    String getAppInstanceId(z9 appInfo);

    void uploadEvent(v event, z9 appInfo);

    List queryConditionalProperties(String packageName, String origin, String name);

    /**
     * Takes four plain values and no app info object, unlike most calls here.
     */
    void logEvent(long timestamp, String packageName, String category, String event);

    void resetData(z9 appInfo);

    void resetUserTracking(z9 appInfo);

    void sendEvent(v event, String packageName, String origin);

    void removeConditionalProperty(d conditionalProperty);

    List getUserProperties(String packageName, String origin, String name, boolean isAppProperty);

    void setUserProperty(q9 prop, z9 appInfo);

    void setConditionalProperty(d conditionalProperty, z9 appInfo);

    void recordAppStart(z9 appInfo);

    void beginSession(z9 appInfo);

    void setDefaultEventParams(Bundle params, z9 appInfo);

    /**
     * Same query as getUserProperties but scoped by an app info object instead of a package name.
     */
    List queryUserProperties(String origin, String name, boolean isAppProperty, z9 appInfo);
}
