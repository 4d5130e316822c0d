/*
 * Declares one callback that a subclass implements to handle a marker event.
 */
package unnamed;

/** Written for EventForwarder: receives the map's marker events. */
abstract class BaseTaskListener {
    public abstract void onEvent(MarkerDelegate delegate);
}
