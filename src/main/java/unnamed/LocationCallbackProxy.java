/*
 * Binder proxy implementing LocationCallback that passes its interface descriptor to
 * BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class LocationCallbackProxy extends BinderProxyBase implements LocationCallback {
    LocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.ILocationCallback");
    }
}
