/*
 * disconnect with a reason records that reason and then runs the ordinary disconnect.
 * getLastDisconnectMessage returns the most recent reason, or null until one is given. The
 * constructor only forwards everything to the library GmsClient.
 */
package unnamed;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/** Written for TelemetryServiceClient: the served GmsClient plus the disconnect members that the served Api.Client adds. */
public abstract class GmsClient<T extends IInterface> extends com.google.android.gms.common.internal.GmsClient<T> {
    private volatile String lastDisconnectMessage;

    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
            ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, serviceId, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public void disconnect(String reason) {
        // Set before the disconnect call, so the reason is already in place while that call runs;
        // volatile makes it visible to other threads.
        lastDisconnectMessage = reason;
        disconnect();
    }

    @Override
    public String getLastDisconnectMessage() {
        return lastDisconnectMessage;
    }
}
