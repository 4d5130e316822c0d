/*
 * Wraps a remote binder as a bitmap descriptor factory and tags its calls with the factory's
 * interface descriptor.
 */
package unnamed;

import android.os.IBinder;

// Written for BitmapDescriptorFactoryStub: the client side of a remote bitmap descriptor factory.
public class BitmapDescriptorFactoryProxy extends BinderProxyBase implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
