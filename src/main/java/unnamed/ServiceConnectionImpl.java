/*
 * Passes Android service-connection callbacks on to its ServiceBinder owner. Each callback logs
 * the component name and then posts a task through the owner rather than acting directly.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {
    final ServiceBinder owner;

    ServiceConnectionImpl(ServiceBinder client) {
        this.owner = client;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.logger.log("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        // The binder travels inside the posted task together with this connection.
        this.owner.post(new BinderAttachTask(this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.owner.logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        this.owner.post(new OnServiceDisconnectedTask(this));
    }
}
