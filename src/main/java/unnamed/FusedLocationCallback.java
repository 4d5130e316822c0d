/*
 * Binds a Binder to the fused location provider callback interface token through a common binder
 * proxy base.
 */
package unnamed;

import android.os.IBinder;

public final class FusedLocationCallback extends BinderProxyBase implements IFusedLocationCallback {
    FusedLocationCallback(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
