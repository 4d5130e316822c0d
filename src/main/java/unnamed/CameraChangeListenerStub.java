/*
 * Adapter that forwards each camera position it receives, unchanged and on the calling thread, to
 * the listener it was built with.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;

/** Written for MapController: hands the map's camera changes to the controller's listener. */
final class CameraChangeListenerStub {
    private final MapController controller;
    private final MapController.CameraChangeListener listener;

    CameraChangeListenerStub(MapController controller, MapController.CameraChangeListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public void onCameraChange(CameraPosition position) {
        listener.onCameraChange(position);
    }
}
