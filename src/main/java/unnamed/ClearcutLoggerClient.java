/*
 * Binds to the Play services Clearcut logging service. The base client uses the start action and
 * descriptor strings to find and check the remote service. createServiceInterface then turns the
 * returned binder into a usable interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClearcutLoggerClient extends GmsClient {
    public ClearcutLoggerClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 40, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.clearcut.service.START";
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.clearcut.internal.IClearcutLoggerService";
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder service) {
        if (service == null) {
            return null;
        }
        // Prefers an in-process implementation registered under the same descriptor and otherwise
        // wraps the remote binder in a proxy; a null binder yields null.
        IInterface iInterface = service.queryLocalInterface("com.google.android.gms.clearcut.internal.IClearcutLoggerService");
        return iInterface instanceof ClearcutLoggerService ? (ClearcutLoggerService) iInterface : new ClearcutLoggerServiceProxy(service);
    }
}
