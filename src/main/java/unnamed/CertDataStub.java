/*
 * Binder stub for the ICertData interface. asInterface returns the local implementation when the
 * binder answers that descriptor in-process, and otherwise wraps the binder in a proxy. Incoming
 * transactions are dispatched by code to getPayload and getStatus, which subclasses supply.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends BinderStub implements RemoteAccess {

    public static RemoteAccess asInterface(IBinder binder) {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof RemoteAccess) {
            return (RemoteAccess) queryLocalInterface;
        }
        return new CertDataProxy(binder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 replies with the payload as a strong interface and code 2 replies with the int
        // status. Any other code returns false, so the transaction is reported as not handled.
        if (code != 1) {
            if (code == 2) {
                int status = getStatus();
                // The no-exception header must come before the result so the reading side can
                // parse the reply in the same order.
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            return false;
        }
        IObjectWrapper payload = getPayload();
        reply.writeNoException();
        ParcelHelper.writeStrongInterface(reply, payload);
        return true;
    }
}
