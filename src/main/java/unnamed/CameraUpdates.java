package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Creates camera updates through a delegate that has to be set with {@link #initialize} first.
 */
public final class CameraUpdates {

  private static ICameraUpdateFactoryDelegate instance;

  /**
   * Must run before any factory method; a null delegate is rejected.
   */
  public static void initialize(ICameraUpdateFactoryDelegate factoryDelegate) {
    instance = Preconditions.checkNotNull(factoryDelegate);
  }

  private static ICameraUpdateFactoryDelegate requireInstance() {
    return Preconditions.checkNotNull(instance, "CameraUpdateFactory is not initialized");
  }


  /**
   * Returns a camera update that moves the center of the screen to the given location
   * with the given zoom.
   *
   * @param latLng the location to move the center of the screen to.
   * @param zoom the zoom level to use.
   */
  public static ResultHolder newLatLngZoom(LatLng latLng, float zoom) {
    // Null is rejected here, before the delegate is checked.
    Preconditions.checkNotNull(latLng, "latLng must not be null");
    try {
      return new ResultHolder(requireInstance().newLatLngZoom(latLng, zoom));
    } catch (RemoteException e) {
      // Remote failures reach callers as an unchecked exception.
      throw new RuntimeRemoteException(e);
    }
  }
}
