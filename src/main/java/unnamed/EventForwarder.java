/*
 * Forwards each event to the marker drag callback, wrapping the delegate in a new MarkerHandle.
 */
package unnamed;

final class EventForwarder extends BaseTaskListener {
 final MapController.MarkerDragListener callback;

 EventForwarder(MapController map, MapController.MarkerDragListener callback) {
  super();
  this.callback = callback;
 }

 @Override
 public final void onEvent(MarkerDelegate delegate) {
  callback.onMarkerDrag(new MarkerHandle(delegate));
 }
}
