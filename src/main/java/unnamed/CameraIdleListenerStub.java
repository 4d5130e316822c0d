/*
 * Adapter that relays each camera-idle event, on the calling thread, to the listener it was built
 * with.
 */
package unnamed;

/** Written for MapController: tells the controller's listener that the camera stopped. */
final class CameraIdleListenerStub {
    private final MapController controller;
    private final MapController.CameraIdleListener listener;

    CameraIdleListenerStub(MapController controller, MapController.CameraIdleListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public void onCameraIdle() {
        listener.onCameraIdle();
    }
}
