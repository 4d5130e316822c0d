/*
 * Static entry point for location services: API is built from a client builder and a client key,
 * and getLocationClient later finds the connected client under that same key. The deprecated
 * fields hold fixed provider instances shared by all callers.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Entry point for the location services API.
 */
public class LocationServices {
    /**
     * Registration through API and lookup in getLocationClient must use this same key object,
     * because getClient finds the client by it.
     */
    private static final Api.ClientKey<LocationServicesClient> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<LocationServicesClient, Api.ApiOptions.NoOptions> clientBuilder = new LocationClientBuilder();
    @RecentlyNonNull
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API", clientBuilder, clientKey);
    @Deprecated
    @RecentlyNonNull
    public static final FusedLocationProvider FusedLocationApi = new FusedLocationProviderImpl();
    @Deprecated
    @RecentlyNonNull
    public static final GeofencingProvider GeofencingApi = new GeofencingProviderImpl();
    @Deprecated
    @RecentlyNonNull
    public static final LegacyMarker SettingsApi = new LegacyMarkerImpl();

    /**
     * Returns the location client registered on the given API client.
     *
     * @param googleApiClient the API client
     */
    public static LocationServicesClient getLocationClient(GoogleApiClient googleApiClient) {
        Preconditions.checkArgument(googleApiClient != null, "GoogleApiClient parameter is required.");
        LocationServicesClient client = googleApiClient.getClient(clientKey);
        // When API was never added to the client, the lookup is null and this throws
        // IllegalStateException, so callers get either a non-null client or an exception.
        Preconditions.checkState(client != null, "GoogleApiClient is not configured to use the LocationServices.API Api. Pass this"
                + "into GoogleApiClient.Builder#addApi() to use this feature.");
        return client;
    }
}
