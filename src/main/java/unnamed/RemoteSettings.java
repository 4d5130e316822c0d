package unnamed;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import android.os.RemoteException;

public final class RemoteSettings {

    private final IRemoteCallback service;

    /**
     * Package-private, so instances are created only within this package around a callback.
     */
    RemoteSettings(IRemoteCallback service) {
        this.service = service;
    }

    /**
     * Passes the flag to the remote service; remote failures are rethrown unchecked.
     */
    public void setEnabled(boolean enabled) {
        try {
            this.service.setEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


}
