package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface; every call can throw RemoteException if the remote side fails.
 */
public interface RemoteService extends IInterface {

    void initialize(Payload payload, int interfaceDetail) throws RemoteException;

    int getVersion() throws RemoteException;

    RemoteState getState() throws RemoteException;

    RemoteStatus queryStatus(Payload payload) throws RemoteException;

    void attach(Payload payload, int interfaceDetail) throws RemoteException;

    RemoteSession getSession() throws RemoteException;
}
