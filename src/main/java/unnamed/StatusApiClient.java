/*
 * Google API settings client with no options, built only through create; applyRequest wraps each
 * SettingsRequest in a SettingsApiCall and returns the task that doWrite gives back.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Status;

public final class StatusApiClient extends GoogleApiBase<ApiResultTypes.ApiOptions.NoOptions> implements SettingsClient {

    public static SettingsClient create(Context context) {

        return new StatusApiClient(context);
    }

    private StatusApiClient(Context context) {
        super(context, ApiConstants.API, null, new ApiCallbacks());
    }

    @Override
    public final ApiTask<Status> applyRequest(SettingsRequest request) {

        return doWrite(new SettingsApiCall(request, getApiClient()));
    }
}
