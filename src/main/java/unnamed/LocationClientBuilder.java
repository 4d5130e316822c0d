package unnamed;

import android.content.Context;
import android.os.Looper;

final class LocationClientBuilder extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientConfig settings, Object options, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        // Options must be NoOptions or the cast throws; the value is not passed on to the client.
        ServiceApi.Options.NoOptions locationServicesOptions = (ServiceApi.Options.NoOptions) options;
        // The client is created under the name "locationServices".
        return new LocationServicesClient(
                context,
                looper,
                connectionCallbacks,
                connectionFailedListener,
                "locationServices",
                settings);
    }
}
