/*
 * Something with a map position, given as a Google Maps LatLng.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public interface Locatable {
    LatLng getPosition();
}
