/*
 * Tracks map markers in scopes. Each RequestScope adds markers through the MapController and
 * records them both in its own set and in the tracker's marker-to-scope map. Drag and click
 * callbacks received by the tracker are routed through that map to the owning scope's listeners.
 * Cancelling removes a marker from the map and from both records.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RequestTracker implements MapController.MarkerDragListener, MapController.MarkerClickListener {

    private final MapController client;
    private final Map<String, RequestScope> requestsByTag = new HashMap<>();
    /**
     * Shared by every scope of this tracker. A marker's events are routed only while it appears
     * here.
     */
    private final Map<MarkerHandle, RequestScope> requestsByKey = new HashMap<>();

    public RequestTracker(MapController client) {
        this.client = client;
    }

    @Override
    public void onMarkerDrag(MarkerHandle key) {
        RequestScope scope = requestsByKey.get(key);
        if (scope != null) {
            // Drag events are dropped for unknown markers and for scopes without a drag listener.
            if (scope.completedListener != null)
                scope.completedListener.onMarkerDrag(key);
        }
    }

    @Override
    public boolean onMarkerClick(MarkerHandle key) {
        RequestScope scope = requestsByKey.get(key);
        if (scope != null) {
            if (scope.failedListener != null)
                return scope.failedListener.onMarkerClick(key);
        }
        // Returns false for markers not tracked here or whose scope has no click listener.
        return false;
    }

    public RequestScope createScope() {
        return new RequestScope();
    }

    public boolean cancelRequest(MarkerHandle key) {
        RequestScope scope = requestsByKey.get(key);
        if (scope != null)
            return scope.cancel(key);
        return false;
    }


    public class RequestScope {

        private MapController.MarkerDragListener completedListener;
        private MapController.MarkerClickListener failedListener;
        private final Set<MarkerHandle> requests = new HashSet<>();

        public MarkerHandle request(MarkerOptions options) {
            MarkerHandle key = client.addMarker(options);
            requests.add(key);
            // Registering the marker in the shared map is what lets the tracker route its events
            // to this scope.
            requestsByKey.put(key, this);
            return key;
        }

        public void cancelAll() {
            // Each marker is removed from the map and from the shared map. The set is emptied only
            // after the loop, because removing from it during iteration would break the iterator.
            for (MarkerHandle key : requests) {
                key.remove();
                requestsByKey.remove(key);
            }

            requests.clear();
        }

        public boolean cancel(MarkerHandle key) {
            // Only markers of this scope are removed. A handle owned by another scope returns
            // false and is left untouched.
            boolean removed = requests.remove(key);
            if (removed) {
                requestsByKey.remove(key);
                key.remove();
            }
            return removed;
        }

        public void setCompletedListener(MapController.MarkerDragListener completedListener) {
            this.completedListener = completedListener;
        }
        public void setFailedListener(MapController.MarkerClickListener failedListener) {
            this.failedListener = failedListener;
        }

    }
}
