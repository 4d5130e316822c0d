/*
 * Binder interface with a boolean state update and an identifier getter; both may throw
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteConfirmService extends IInterface {

    boolean updateState(boolean confirm) throws RemoteException;

    String getIdentifier() throws RemoteException;
}
