/*
 * Asks for the map in onCreate, so onMapReady runs later with the ready map. An override that does
 * not call super leaves out the zoom buttons.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * A screen that is a Google map: asks for the map when created and hands it to onMapReady once
 * it is ready.
 */
public abstract class BaseMapFragment extends SupportMapFragment implements OnMapReadyCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setZoomControlsEnabled(true);
    }
}
