/*
 * Describes the map's remote delegate: adding markers, moving or animating the camera by a wrapped
 * update, reading the camera position, projection and UI settings, switching indoor display and
 * installing listener stubs for camera and marker events. Every call declares RemoteException, so
 * each caller must handle it.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.CameraPosition;

/** Written for MapController: the map it wraps, whose calls may fail across processes. */
public interface MapDelegate extends IInterface {
    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    /**
     * The camera update arrives inside an IObjectWrapper, which lets an object pass through the
     * binder interface.
     */
    void moveCamera(IObjectWrapper update) throws RemoteException;

    void animateCamera(IObjectWrapper update) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    LocationService getProjection() throws RemoteException;

    IUiSettingsDelegate getUiSettings() throws RemoteException;

    void setIndoorEnabled(boolean enabled) throws RemoteException;

    void setOnCameraChangeListener(CameraChangeListenerStub listener) throws RemoteException;

    void setOnCameraIdleListener(CameraIdleListenerStub listener) throws RemoteException;

    void setOnMarkerClickListener(MarkerClickListenerStub listener) throws RemoteException;

    void setOnMarkerDragListener(BaseTaskListener listener) throws RemoteException;
}
