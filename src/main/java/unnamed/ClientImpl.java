/*
 * Sign-in client built from the client settings. It hands the settings to SignInClientImpl both as
 * they are and as the bundle createBundleFromClientSettings derives from them, together with the
 * looper and the connection listeners, and it keeps the options it was given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

// Written for ClientFactory: the served sign-in client, which reads its options from the client settings.
final class ClientImpl extends SignInClientImpl {
    final ClientOptions options;

    ClientImpl(Context context, Looper looper, boolean requireSignIn, ClientSettings clientSettings, ClientOptions options,
               GoogleApiClient.ConnectionCallbacks connectionCallbacks,
               GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The bundle is computed from the same settings before super runs, so both forms of the
        // settings agree.
        super(context, looper, requireSignIn, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings),
                connectionCallbacks, connectionFailedListener);
        this.options = options;
    }
}
