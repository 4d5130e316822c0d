/*
 * Every lifecycle callback is empty, so this monitor registers nothing and never reports a
 * connectivity change.
 */
package unnamed;

import com.bumptech.glide.manager.ConnectivityMonitor;

/** Written for ConnectionFactory: the monitor used when the network state may not be read. */
class NoOpNetworkMonitor implements ConnectivityMonitor {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
