package unnamed;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.location.ILocationCallback.
 */
public interface LocationCallback extends IInterface {
}
