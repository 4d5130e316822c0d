/*
 * Holds one shared array naming a single feature, CLIENT_TELEMETRY at version 1; the class has no
 * instances.
 */
package unnamed;

import com.google.android.gms.common.Feature;

/** Written for TelemetryServiceClient: the API features its service must offer. */
final class FeatureFlagsHolder {
    static final Feature[] features = {new Feature("CLIENT_TELEMETRY", 1L)};

    private FeatureFlagsHolder() {
    }
}
