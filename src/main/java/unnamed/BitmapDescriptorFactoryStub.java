/*
 * Binder stub base for the bitmap descriptor factory delegate, with asInterface turning an IBinder
 * into that delegate.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder stub for the bitmap descriptor factory delegate.
 */
public abstract class BitmapDescriptorFactoryStub extends BinderStub implements BitmapDescriptorFactoryDelegate {
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder lives in this process and
        // registered this descriptor, and that object is then used directly; otherwise calls go
        // through a BitmapDescriptorFactoryProxy wrapping the binder.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        if (iInterface instanceof BitmapDescriptorFactoryDelegate) {
            return (BitmapDescriptorFactoryDelegate) iInterface;
        }
        return new BitmapDescriptorFactoryProxy(binder);
    }

    protected BitmapDescriptorFactoryStub() {
        super(null);
    }
}
