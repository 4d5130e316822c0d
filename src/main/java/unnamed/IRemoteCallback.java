/*
 * Binder interface with a single remote call that sets an enabled state.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteCallback extends IInterface {
    void setEnabled(final boolean enabled) throws RemoteException;
}
