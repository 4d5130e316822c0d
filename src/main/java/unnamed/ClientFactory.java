package unnamed;

import android.content.Context;
import android.os.Looper;

final class ClientFactory extends ApiResultTypes.ClientBuilder {

	@Override
	public final ApiResultTypes.ClientHandle buildClient(
		final Context context,
		final Looper looper,
		final ClientSettings clientSettings,
		final Object requiredOptions,
		final ApiClient.ConnectionCallbacks connectionCallbacks,
		final ApiClient.ConnectionFailedListener connectionFailedListener
	) {
		// Null options fall back to DEFAULT_OPTIONS. A non-null object of another type fails the
		// cast with ClassCastException.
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
