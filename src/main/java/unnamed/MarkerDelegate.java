/*
 * A Binder interface for a remote map marker. Each call may cross process boundaries, so every
 * method declares RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
    int getId() throws  RemoteException;
    LatLng getPosition() throws RemoteException;
    void setPosition( LatLng position) throws RemoteException;
    boolean isSameMarker(MarkerDelegate other) throws RemoteException;
    void remove() throws RemoteException;
}
