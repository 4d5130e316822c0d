package unnamed;

import android.os.IInterface;

// Written for StringProviderProxy, the measurement string provider's binder interface; no members called.
interface IStringProvider extends IInterface {
}
