/*
 * Cluster with a fixed position whose items are kept in insertion order; adding or removing items
 * never moves its position.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Written for GridClusterer: a cluster at a fixed position to which items are added and removed. */
public class Cluster<T extends Locatable> implements ClusterBase<T> {
    private final LatLng center;
    /**
     * LinkedHashSet keeps insertion order and drops duplicates, so add returns false for an item
     * that is already present.
     */
    private final Set<T> items = new LinkedHashSet<>();

    public Cluster(LatLng center) {
        this.center = center;
    }

    public boolean add(T item) {
        return items.add(item);
    }

    public boolean remove(T item) {
        return items.remove(item);
    }

    @Override
    public LatLng getPosition() {
        return center;
    }

    @Override
    public Collection<T> getItems() {
        // The live set is returned, so later add and remove calls show through it.
        return items;
    }

    @Override
    public int getSize() {
        return items.size();
    }
}
