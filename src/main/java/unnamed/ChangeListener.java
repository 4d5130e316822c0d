/*
 * Callback interface notified with the MapController whose state changed.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(MapController actor);
}
