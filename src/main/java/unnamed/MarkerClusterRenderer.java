/*
 * setResults redraws from scratch on every call: it removes all markers and forgets their
 * mappings, then requests one marker per cluster and records which item or cluster each marker
 * stands for. refresh installs click routing on the manager's two collections that looks clicked
 * markers up in those maps, and clear removes both the markers and the routing. Each add method
 * keeps one listener, replacing any earlier one.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Written for ClusterManager, its default renderer: one marker per single item, one titled with the
// count per cluster, both through the manager's marker collections; marker clicks go to its listeners.
final class MarkerClusterRenderer<T extends Locatable> implements ResultCallback8<T> {
    private final ClusterManager<T> manager;
    /**
     * Marker to the single item it shows; filled by setResults and read by the item click routing.
     */
    private final Map<MarkerHandle, T> itemMarkers = new HashMap<>();
    /**
     * Marker to the cluster of two or more items it shows; read by the cluster click routing.
     */
    private final Map<MarkerHandle, ClusterBase<T>> clusterMarkers = new HashMap<>();
    private ClusterManager.OnClusterClickListener<T> clusterClickListener;
    private ClusterManager.OnClusterInfoWindowClickListener<T> clusterInfoWindowListener;
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;
    private ClusterManager.OnClusterItemInfoWindowClickListener<T> itemInfoWindowListener;

    MarkerClusterRenderer(Context context, MapController map, ClusterManager<T> manager) {
        this.manager = manager;
    }

    @Override
    public void setResults(Set<? extends ClusterBase<T>> clusters) {
        // Starting empty each time keeps markers of earlier results off the map, at the cost of
        // redrawing every marker.
        removeMarkers();
        for (ClusterBase<T> cluster : clusters) {
            // A cluster of size 1 is drawn as its item's marker at the item's position; one of
            // size 3 gets a marker titled "3" at the cluster's position.
            if (cluster.getSize() == 1) {
                T item = cluster.getItems().iterator().next();
                MarkerHandle marker = manager.getMarkerCollection().request(new MarkerOptions().setPosition(item.getPosition()));
                itemMarkers.put(marker, item);
            } else {
                MarkerHandle marker = manager.getClusterMarkerCollection().request(
                        new MarkerOptions().setPosition(cluster.getPosition()).setTitle(String.valueOf(cluster.getSize())));
                clusterMarkers.put(marker, cluster);
            }
        }
    }

    @Override
    public void addErrorListener(ClusterManager.OnClusterItemClickListener<T> listener) {
        // Keeps the item click listener that refresh's routing calls; a later call replaces it.
        this.itemClickListener = listener;
    }

    @Override
    public void addUpdateListener(ClusterManager.OnClusterInfoWindowClickListener<T> listener) {
        this.clusterInfoWindowListener = listener;
    }

    @Override
    public void addCreateListener(ClusterManager.OnClusterClickListener<T> listener) {
        // Keeps the cluster click listener that refresh's routing calls; a later call replaces it.
        this.clusterClickListener = listener;
    }

    @Override
    public void addDeleteListener(ClusterManager.OnClusterItemInfoWindowClickListener<T> listener) {
        this.itemInfoWindowListener = listener;
    }

    /** Taken off the map: its markers go and the collections stop routing clicks here. */
    @Override
    public void clear() {
        removeMarkers();
        manager.getMarkerCollection().setFailedListener(null);
        manager.getClusterMarkerCollection().setFailedListener(null);
    }

    /** Put on the map: marker clicks in both collections come here. */
    @Override
    public void refresh() {
        manager.getMarkerCollection().setFailedListener(marker -> {
            T item = itemMarkers.get(marker);
            // False when the marker is not in the map or no listener is set, else the listener's
            // own answer.
            return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
        });
        manager.getClusterMarkerCollection().setFailedListener(marker -> {
            ClusterBase<T> cluster = clusterMarkers.get(marker);
            // Only clusters that are Cluster instances reach the listener; any other ClusterBase
            // gives false.
            return cluster instanceof Cluster && clusterClickListener != null
                    && clusterClickListener.onClusterClick((Cluster<T>) cluster);
        });
    }

    private void removeMarkers() {
        // cancelAll takes the markers off; the maps are cleared too so no old marker is found on a
        // later click.
        manager.getMarkerCollection().cancelAll();
        manager.getClusterMarkerCollection().cancelAll();
        itemMarkers.clear();
        clusterMarkers.clear();
    }
}
