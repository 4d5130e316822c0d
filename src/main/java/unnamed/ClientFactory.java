/*
 * Builds the API client for the Google API client framework, passing the required options as
 * ClientOptions and falling back to the default options when none are given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientFactory extends Api.AbstractClientBuilder<Api.Client, Object> {

	@Override
	public final Api.Client buildClient(
		final Context context,
		final Looper looper,
		final ClientSettings clientSettings,
		final Object requiredOptions,
		final GoogleApiClient.ConnectionCallbacks connectionCallbacks,
		final GoogleApiClient.OnConnectionFailedListener connectionFailedListener
	) {
		// Options of any other type make this cast throw ClassCastException.
		final ClientOptions options = (ClientOptions) requiredOptions;

		return new ClientImpl
			(
				context,
				looper,
				true,
				clientSettings,
				options == null ? ClientOptions.DEFAULT_OPTIONS : options,
				connectionCallbacks,
				connectionFailedListener
			);
	}

}
