/*
 * Clustering algorithm contract: items are added or cleared, and clusters are requested for a
 * zoom.
 */
package unnamed;

import java.util.Set;

/** Written for GridClusterer: holds the map's items and groups them into clusters for a zoom. */
public interface Clusterer<T extends Locatable> {
    void addItem(T item);

    void clearItems();

    Set<? extends ClusterBase<T>> getClusters(double zoom);
}
