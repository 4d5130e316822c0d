/*
 * Turns each marker click's raw delegate into a MarkerHandle before asking the listener, and
 * returns the listener's answer unchanged.
 */
package unnamed;

/** Written for MapController: wraps a clicked marker's delegate and asks the listener whether it took the click. */
final class MarkerClickListenerStub {
    private final MapController controller;
    private final MapController.MarkerClickListener listener;

    MarkerClickListenerStub(MapController controller, MapController.MarkerClickListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    public boolean onMarkerClick(MarkerDelegate marker) {
        // A new MarkerHandle is made for every click, so two clicks on one marker give distinct
        // handle objects.
        return listener.onMarkerClick(new MarkerHandle(marker));
    }
}
