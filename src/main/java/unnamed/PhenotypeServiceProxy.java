/*
 * Wraps a remote binder as a PhenotypeService; asBinder hands back that same binder, and no other
 * calls are declared.
 */
package unnamed;

import android.os.IBinder;

// Written for PhenotypeClient, which calls it: PhenotypeService over a binder of another process.
final class PhenotypeServiceProxy implements PhenotypeService {
    private final IBinder remote;

    PhenotypeServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
