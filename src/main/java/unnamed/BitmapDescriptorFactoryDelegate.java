package unnamed;

import android.os.IInterface;

// Written for BitmapDescriptorFactoryStub: the map renderer's bitmap descriptor factory interface, as its binder stub and proxy take it.
public interface BitmapDescriptorFactoryDelegate extends IInterface {
}
