/*
 * Builds the location services client for the API registration. It passes the given context,
 * looper, callbacks and settings through to LocationServicesClient together with the fixed name
 * "locationServices".
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class LocationClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Any options other than NoOptions throw ClassCastException here.
        Api.ApiOptions.NoOptions locationServicesOptions = (Api.ApiOptions.NoOptions) options;
        return new LocationServicesClient(
                context,
                looper,
                connectionCallbacks,
                connectionFailedListener,
                "locationServices",
                settings);
    }
}
