package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * A base class for an {@link IInterface}-based client proxy. It uses
 * {@link Parcel#writeInterfaceToken(String)} to identify its desired interface.
 */
public class BinderProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    /**
     * descriptor is written as the interface token of every request. It must match the token the
     * remote stub enforces.
     */
    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    /**
     * Returns the binder tied to this proxy.
     */
    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Creates a parcel with the appropriate interface token for this proxy.
     */
    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * The request parcel is always recycled here. On success the reply is returned, and the caller
     * must recycle it.
     */
    protected final Parcel transactForResult(int methodNumber, Parcel into) {
        try {
            Parcel out = Parcel.obtain();
            try {
                // Flags 0 make this a two-way call that blocks until the reply arrives.
                binder.transact(methodNumber, into, out, 0);
                // Rethrows an exception that the remote side wrote into the reply.
                out.readException();
                return out;
            } catch (RuntimeException e) {
                out.recycle();
                throw e;
            } finally {
                into.recycle();
            }
        } catch (Throwable t) {
            // Checked exceptions such as RemoteException are rethrown unchanged without being
            // declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * For calls without a result: both parcels are recycled whatever the outcome.
     */
    protected final void transact(int methodNumber, Parcel parcel) {
        try {
            Parcel out = Parcel.obtain();
            try {
                binder.transact(methodNumber, parcel, out, 0);
                out.readException();
            } finally {
                parcel.recycle();
                out.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * For one-way calls: the request is sent without waiting for the remote side, then recycled.
     */
    protected final void transactOneway(int methodNumber, Parcel parcel) {
        try {
            binder.transact(methodNumber, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        } finally {
            parcel.recycle();
        }
    }

    // Rethrows the original exception (including RemoteException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
