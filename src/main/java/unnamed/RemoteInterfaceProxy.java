package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stores a binder and an interface descriptor for subclasses; asBinder returns exactly the binder
 * given to the constructor.
 */
public class RemoteInterfaceProxy
        implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteInterfaceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
