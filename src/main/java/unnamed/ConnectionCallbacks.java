/*
 * Receives a notice when a connection is made, with a hint bundle, or when it is suspended, with
 * an integer cause.
 */
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {

    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
