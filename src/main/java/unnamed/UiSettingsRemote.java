/*
 * Declares one remote call, setEnabled, which throws RemoteException when the binder transaction
 * fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The map's UI settings binder interface, as far as UiSettingsProxy calls it.
 */
public interface UiSettingsRemote extends IInterface {
    void setEnabled(boolean enabled) throws RemoteException;
}
