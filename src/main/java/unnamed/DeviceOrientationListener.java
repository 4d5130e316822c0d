package unnamed;

import android.os.IInterface;

/**
 * The binder interface com.google.android.gms.location.IDeviceOrientationListener.
 */
public interface DeviceOrientationListener extends IInterface {
}
