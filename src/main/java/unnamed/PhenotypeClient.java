package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class PhenotypeClient extends s60 {
    public PhenotypeClient(Context context, Looper looper, pf clientSettings,
                           x60.b connectionCallbacks, x60.c onConnectionFailedListener) {
        // Binds to the Google Play services phenotype service, with 51 passed to the base class.
        super(context, looper, 51, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final String G() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    protected final String H() {
        return "com.google.android.gms.phenotype.service.START";
    }

    @Override
    public final int i() {
        return 11925000;
    }

    @Override
    protected final IInterface w(IBinder binder) {
        // A null binder gives a null interface.
        if (binder == null) return null;
        IInterface iInterface = binder.queryLocalInterface(
                "com.google.android.gms.phenotype.internal.IPhenotypeService");

        // When the binder lives in the same process its local interface is used directly;
        // otherwise a proxy wraps the binder.
        if (iInterface instanceof x92) {
            return (x92) iInterface;
        }

        return new mc2(binder);
    }
}
