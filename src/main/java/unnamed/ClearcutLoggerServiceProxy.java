/*
 * Wraps the binder of a remote logger service; asBinder hands back that same binder, and no
 * transaction is made here.
 */
package unnamed;

import android.os.IBinder;

// Written for ClearcutLoggerClient, which calls it: ClearcutLoggerService over a binder of another process.
final class ClearcutLoggerServiceProxy implements ClearcutLoggerService {
    private final IBinder remote;

    ClearcutLoggerServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
