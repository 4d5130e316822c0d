/*
 * Play services client for the phenotype service. It gives the GmsClient base the service
 * descriptor, the start action and a minimum APK version, and it turns the bound binder into a
 * service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class PhenotypeClient extends GmsClient {
    public PhenotypeClient(Context context, Looper looper, ClientSettings clientSettings,
                           ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 51, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final String getServiceDescriptor() {
        // Must stay the same string that createServiceInterface passes to queryLocalInterface.
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 11925000;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        // A null binder gives null. When the binder lives in this process, queryLocalInterface
        // returns the local object, which is used directly if it is a PhenotypeService; otherwise
        // calls go through a PhenotypeServiceProxy wrapping the binder.
        if (binder == null) return null;
        IInterface iInterface = binder.queryLocalInterface(
                "com.google.android.gms.phenotype.internal.IPhenotypeService");

        if (iInterface instanceof PhenotypeService) {
            return (PhenotypeService) iInterface;
        }

        return new PhenotypeServiceProxy(binder);
    }
}
