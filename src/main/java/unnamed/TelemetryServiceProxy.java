/*
 * Ties a remote IBinder to the telemetry interface by handing both the binder and the interface
 * descriptor string to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

/** Written for TelemetryServiceClient: the proxy of a remote IClientTelemetryService. */
final class TelemetryServiceProxy extends BinderProxyBase implements TelemetryServiceInterface {
    TelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
