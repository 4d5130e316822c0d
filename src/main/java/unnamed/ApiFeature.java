/*
 * Abstract feature type whose subclasses say which clients they match and which features those
 * clients need.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class ApiFeature extends FeatureBase {

    public abstract Feature[] getRequiredFeatures(ConnectionManager.ConnectionFailedListener<?> client);

    public abstract boolean matchesClient(ConnectionManager.ConnectionFailedListener<?> client);

    public ApiFeature(int i) {
        super(i);
    }
}
