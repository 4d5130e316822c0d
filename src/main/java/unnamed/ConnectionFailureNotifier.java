/*
 * Wraps a connection-failure callback and its result in a Runnable, so the callback can be handed
 * to an executor or handler and run later.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionFailureNotifier implements Runnable {
    private final ConnectionFailedListener listener;
    private final ConnectionResult connectionResult;

    ConnectionFailureNotifier(ConnectionFailedListener listener, ConnectionResult connectionResult) {
        this.listener = listener;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void run() {
        listener.onConnectionFailed(connectionResult);
    }
}
