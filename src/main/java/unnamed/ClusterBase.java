/*
 * Group of items drawn at one map position, exposing the items and their count.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** Written for GridClusterer: a group of items shown at one position on the map. */
public interface ClusterBase<T extends Locatable> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
