package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface exposing a payload and a status code.
 */
public interface RemoteAccess extends IInterface {
    Payload getPayload() throws RemoteException;

    int getStatus() throws RemoteException;
}
