/*
 * Binder proxy for the app-update service: request writes a string, a Bundle and a callback into a
 * parcel and sends it as transaction 2.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AppUpdateServiceProxy extends BinderProxyBase implements IRequestCallback {
    AppUpdateServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    }

    @Override
    public final void request(String str, Bundle bundle, ResultCallback7 resultCallback7) {
        Parcel obtainParcel = createRequestParcel();
        obtainParcel.writeString(str);
        ParcelHelper.writeParcelable(obtainParcel, bundle);
        // The callback travels as a binder so the service can answer later.
        ParcelHelper.writeStrongInterface(obtainParcel, resultCallback7);
        transact(2, obtainParcel);
    }
}
