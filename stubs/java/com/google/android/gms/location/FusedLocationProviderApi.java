/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi of play-services-location
 * (not served). Only getLastLocation, answered with the newest fix the platform's LocationManager
 * knows.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    /** Null when the client is not connected or no provider has a fix; needs the location permission. */
    public Location getLastLocation(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            return null;
        }
        LocationServices.LocationClient locationClient = client.getClient(LocationServices.CLIENT_KEY);
        LocationManager manager = (LocationManager) locationClient.context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Unlike Play services' fused provider, this stub returns the newest last-known fix among
        // enabled LocationManager providers, compared by time.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
