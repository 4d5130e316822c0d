/*
 * Binder interface: one call sends an action Bundle with a callback, the other registers a
 * callback.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface ServiceCallbackInterface extends IInterface {
    void requestAction(
            Bundle actionParams, ServiceCallback serviceCallback);

    void registerCallback(ServiceCallback serviceCallback);
}
