package unnamed;

/**
 * Thrown when a required feature flag is absent.
 */
public final class MissingFeatureException extends UnsupportedOperationException {
    private final FeatureFlag feature;

    public MissingFeatureException(FeatureFlag feature) {
        this.feature = feature;
    }

    @Override
    public String getMessage() {
        // The message comes from the flag's toString.
        return "Missing " + this.feature;
    }
}
