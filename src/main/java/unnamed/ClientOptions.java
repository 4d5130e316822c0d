/*
 * Field-less optional API options; the private constructor makes DEFAULT_OPTIONS the only
 * instance.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

// Written for ClientFactory: the sign-in client's options; DEFAULT_OPTIONS stands in when none are given.
final class ClientOptions implements Api.ApiOptions.Optional {
    static final ClientOptions DEFAULT_OPTIONS = new ClientOptions();

    private ClientOptions() {
    }
}
