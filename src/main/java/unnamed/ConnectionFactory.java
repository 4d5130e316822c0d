package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Creates a network monitor, or a no-op one when the network state may not be read.
 */
public class ConnectionFactory {
    public ConnectivityMonitor createNetworkClient(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // Checks the caller's or own grant at call time; without it a monitor that never reports
        // is returned.
        boolean enableNetworkStateDetection =
                context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;

        return enableNetworkStateDetection
                ? new DefaultNetworkMonitor(context, listener)
                : new NoOpNetworkMonitor();
    }
}
