/*
 * Caching wrapper around a Clusterer: cluster sets are computed once per whole zoom level and
 * dropped whenever items are added or cleared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Written for ClusterManager: wraps its clusterer and keeps the clusters of each whole zoom level
// until the items change.
final class ClusterAlgorithmDecorator<T extends Locatable> implements Clusterer<T> {
    private final Clusterer<T> clusterer;
    /**
     * Keyed by the truncated zoom level and guarded by synchronizing on the map itself.
     */
    private final Map<Integer, Set<? extends ClusterBase<T>>> cache = new HashMap<>();

    ClusterAlgorithmDecorator(Clusterer<T> clusterer) {
        this.clusterer = clusterer;
    }

    @Override
    public void addItem(T item) {
        clusterer.addItem(item);
        clearCache();
    }

    @Override
    public void clearItems() {
        clusterer.clearItems();
        clearCache();
    }

    @Override
    public Set<? extends ClusterBase<T>> getClusters(double zoom) {
        // Truncation makes one entry serve a whole level: zoom 12.3 and zoom 12.9 both use key 12,
        // and the clusterer is asked for 12.0.
        int level = (int) zoom;
        synchronized (cache) {
            Set<? extends ClusterBase<T>> clusters = cache.get(level);
            if (clusters == null) {
                // Computed while the lock is held, so concurrent requests for one level compute it
                // only once.
                clusters = clusterer.getClusters(level);
                cache.put(level, clusters);
            }
            return clusters;
        }
    }

    private void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
