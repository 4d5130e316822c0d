/*
 * Client proxy for the certificate data interface: each call sends a fresh request parcel and
 * reads one value from the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Client side of ICertData: code 1 answers the payload, code 2 the status (see CertDataStub).
 */
final class CertDataProxy extends BinderProxyBase implements RemoteAccess {
    CertDataProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public IObjectWrapper getPayload() throws RemoteException {
        Parcel reply = transactForResult(1, createRequestParcel());
        IObjectWrapper payload = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The binder is read out before the reply parcel is recycled; the parcel must not be used
        // after recycle.
        reply.recycle();
        return payload;
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel reply = transactForResult(2, createRequestParcel());
        int status = reply.readInt();
        reply.recycle();
        return status;
    }
}
