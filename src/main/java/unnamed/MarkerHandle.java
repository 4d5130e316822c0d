package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Handle to a map marker backed by a remote delegate.
 *
 */
public final class MarkerHandle {
  private final MarkerDelegate delegate;

  public MarkerHandle(MarkerDelegate delegate) {
    // Null delegates are rejected at construction, so later calls need no null check.
    this.delegate = Preconditions.checkNotNull(delegate);
  }
  /**
   * @return the geographic location in degrees.
   */
  public LatLng getPosition() {
    try {
      return delegate.getPosition();
    } catch (RemoteException e) {
      // Remote failures become unchecked exceptions, so callers need no try-catch.
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * Removes the marker from the map.
   */
  public void remove() {
    try {
      delegate.remove();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  /**
   * Sets the marker's position.
   *
   * @param position the new position, must not be null.
   */
  public void setPosition(LatLng position) {
    // Null is rejected before any remote call is made.
    if (position == null) {
      throw new IllegalArgumentException("latlng cannot be null - a position is required.");
    }

    try {
      delegate.setPosition(position);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof MarkerHandle)) {
      return false;
    }

    try {
      // Identity is decided by the delegate, not by reference, so two handles for one marker are
      // equal.
      return delegate.isSameMarker(((MarkerHandle) other).delegate);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  @Override
  public int hashCode() {
    try {
      // Comes from the delegate so it agrees with isSameMarker in equals.
      return delegate.getId();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }
}
