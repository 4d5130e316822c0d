/*
 * Sets up a GmsClient for the location service. The constructor passes service id 23, the settings
 * and both connection callbacks to the base. The overrides supply the start action, the descriptor
 * and the step that turns a connected binder into the service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Written for LocationServices and LocationClientBuilder: the client of Play services' location
 * service, connected through the written GmsClient over the served one.
 */
public class LocationServicesClient extends GmsClient<IInterface> {
    private static final int LOCATION_SERVICE_ID = 23;
    private static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private final String tag;

    public LocationServicesClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener, String tag, ClientSettings settings) {
        super(context, looper, LOCATION_SERVICE_ID, settings, connectionCallbacks, connectionFailedListener);
        this.tag = tag;
    }

    /** The service's own interface when it runs in this process, else the binder as it is. */
    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // queryLocalInterface returns an object only when a service registered under this
        // descriptor lives in the same process.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // Otherwise the remote binder is wrapped in a lambda, since asBinder is IInterface's only
        // method, and it returns that binder.
        return local != null ? local : () -> binder;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.location.internal.GoogleLocationManagerService.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }
}
