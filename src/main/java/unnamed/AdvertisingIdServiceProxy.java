/*
 * Wraps a Binder so calls can go to a remote advertising-id service. obtainParcel gives a request
 * parcel headed by the fixed interface token, and transact sends it, rethrows any exception the
 * remote side wrote into the reply, and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AdvertisingIdServiceProxy(IBinder iBinder, String interfaceName) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * The caller owns the returned reply and must recycle it. The request parcel is recycled in
     * the finally block whatever the outcome, so it must not be reused after this call.
     */
    protected final Parcel transact(int i, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
