package unnamed;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.location.internal.IFusedLocationProviderCallback.
 */
public interface IFusedLocationCallback extends IInterface {
}
