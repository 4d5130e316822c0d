/*
 * Client-side binder proxy for the install referrer service. It writes the request Bundle into a
 * parcel, sends it as transaction code 1 and reads the reply Bundle back.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class InstallReferrerProxy extends BinderProxyBase implements InstallReferrerService {
    InstallReferrerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override  // unnamed.InstallReferrerService
    public final Bundle getInstallReferrer(Bundle bundle) {
        Parcel parcel = this.createRequestParcel();
        ParcelHelper.writeParcelable(parcel, bundle);
        // From here on, parcel holds the reply from transactForResult, and that reply is recycled
        // only after its Bundle has been read.
        parcel = this.transactForResult(1, parcel);
        Bundle result = (Bundle)ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
        parcel.recycle();
        return result;
    }
}
