/*
 * Client proxy for the remote maps UI-settings binder interface. setEnabled writes the flag into a
 * request parcel and sends it with transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class UiSettingsProxy extends BinderProxyBase implements UiSettingsRemote {
    UiSettingsProxy(IBinder bindData) {
        super(bindData, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void setEnabled(boolean enabled) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelHelper.writeBoolean(parcel, enabled);
        transact(1, parcel);
    }
}
