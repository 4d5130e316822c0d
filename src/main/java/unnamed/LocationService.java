/*
 * Binder interface with one call that returns location data and may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface LocationService extends IInterface {
    LocationData getLocation() throws RemoteException;
}
