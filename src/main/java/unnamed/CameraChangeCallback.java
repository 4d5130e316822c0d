/*
 * Listener that receives each new camera position of the map.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Told of the camera's new position (see CameraChangeListenerStub2).
 */
public interface CameraChangeCallback {
    void onCameraChange(CameraPosition position);
}
