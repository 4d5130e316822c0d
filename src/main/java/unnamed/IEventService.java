/*
 * Binder interface that reports its version and receives named events with an origin, a parameter
 * bundle and a timestamp.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface IEventService extends IInterface {
    int getVersion();

    void onEvent(String origin, String name, Bundle params, long timestamp);
}
