package unnamed;

/**
 * Immutable holder; the fields are assigned once and never checked for null.
 */
public final class ContentRequest {
    public final FeatureBase source;
    public final int position;
    public final GoogleApiBase<?> factory;

    public ContentRequest(
            FeatureBase source,
            int position,
            GoogleApiBase<?> factory
    ) {
        this.source = source;
        this.position = position;
        this.factory = factory;
    }
}
