/*
 * An unchecked exception for an absent Feature. Its message is "Missing " followed by the
 * feature's string form.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    private final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        return "Missing " + this.feature;
    }
}
