/*
 * Contract for an object that receives sets of clusters of Locatable items, registers four kinds
 * of ClusterManager click listeners, and can be cleared or refreshed.
 */
package unnamed;

import java.util.Set;

public interface ResultCallback8<T extends Locatable> {
    void setResults(Set<? extends ClusterBase<T>> set);

    void addErrorListener(ClusterManager.OnClusterItemClickListener<T> onClusterItemClickListener);

    void addUpdateListener(ClusterManager.OnClusterInfoWindowClickListener<T> onClusterInfoWindowClickListener);

    void addCreateListener(ClusterManager.OnClusterClickListener<T> onClusterClickListener);

    void clear();

    void refresh();

    void addDeleteListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> onClusterItemInfoWindowClickListener);
}
