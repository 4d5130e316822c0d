/*
 * A binder stub registered under the device orientation listener descriptor. fromBinder turns a
 * binder into a listener, either the local object or a proxy that forwards calls across processes.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class DeviceOrientationListenerStub extends BinderStub implements DeviceOrientationListener {
    public DeviceOrientationListenerStub() {
        super("com.google.android.gms.location.IDeviceOrientationListener");
    }

    public static DeviceOrientationListener fromBinder(IBinder binder) {
        // This returns the local object only when the binder lives in this process and implements
        // the descriptor.
        IInterface i = binder.queryLocalInterface("com.google.android.gms.location.IDeviceOrientationListener");
        return (i instanceof DeviceOrientationListener) ? (DeviceOrientationListener) i : new DeviceOrientationListenerProxy(binder);
    }

    // Incoming transactions are not supported by this stub
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
