package unnamed;

import android.os.IInterface;

/** Written for TelemetryServiceClient: the binder interface com.google.android.gms.common.internal.service.IClientTelemetryService. */
public interface TelemetryServiceInterface extends IInterface {
}
