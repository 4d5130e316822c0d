/*
 * Binder interface for reading a wrapped object payload and an integer status remotely.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteAccess extends IInterface {
    IObjectWrapper getPayload() throws RemoteException;

    int getStatus() throws RemoteException;
}
