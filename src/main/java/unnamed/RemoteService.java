/*
 * Binder-based remote interface, so every call may throw RemoteException. Calls pass object
 * wrappers, some with an integer detail, and the interface returns a version number, a state, a
 * status and a session.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    void initialize(IObjectWrapper payload, int interfaceDetail) throws RemoteException;

    int getVersion() throws RemoteException;

    RemoteState getState() throws RemoteException;

    RemoteStatus queryStatus(IObjectWrapper payload) throws RemoteException;

    void attach(IObjectWrapper payload, int interfaceDetail) throws RemoteException;

    RemoteSession getSession() throws RemoteException;
}
