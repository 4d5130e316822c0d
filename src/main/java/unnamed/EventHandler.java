/*
 * logEvent forwards a named event with its source, parameter Bundle and timestamp; getVersion
 * reports an int version.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.measurement.api.internal.IEventHandlerProxy.
 */
public interface EventHandler extends IInterface {
    void logEvent(String source, String eventName, Bundle params, long timestamp);

    int getVersion();
}
