/*
 * A Google Play services client for the client telemetry service. It supplies the service
 * descriptor, the start action, a minimum APK version and the supported features, and it requires
 * Play services. After a connection, createServiceInterface turns the returned binder into the
 * service interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class TelemetryServiceClient extends GmsClient {
  public TelemetryServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
    super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
  }

  @Override
  protected final String getServiceDescriptor() {
    return "com.google.android.gms.common.internal.service.IClientTelemetryService";
  }

  @Override
  protected final String getStartServiceAction() {
    return "com.google.android.gms.common.telemetry.service.START";
  }

  @Override
  public final boolean requiresGooglePlayServices() {
    return true;
  }

  @Override
  public final int getMinApkVersion() {
    return 203390000;
  }

  @Override
  protected final IInterface createServiceInterface(IBinder binder) {
    // A null binder gives no interface.
    if (binder == null)
      return null; 
    // The descriptor must match getServiceDescriptor. A binder in this process that already
    // implements TelemetryServiceInterface is used directly; any other binder is wrapped in a
    // TelemetryServiceProxy.
    IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
    if (iInterface instanceof TelemetryServiceInterface)
      return (TelemetryServiceInterface)iInterface; 
    return new TelemetryServiceProxy(binder);
  }

  @Override
  public final Feature[] getApiFeatures() {
    return FeatureFlagsHolder.features;
  }
}
