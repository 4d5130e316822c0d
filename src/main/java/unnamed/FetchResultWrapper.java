package unnamed;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import android.os.RemoteException;

public final class FetchResultWrapper {
    private final LocationService service;

    FetchResultWrapper(LocationService service) {
        this.service = service;
    }

    /**
     * Converts the checked RemoteException from the service call into the unchecked
     * RuntimeRemoteException, keeping the original as the cause.
     */
    public LocationData fetchResult() {
        try {
            return service.getLocation();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
