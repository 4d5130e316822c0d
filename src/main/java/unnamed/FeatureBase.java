/*
 * The kind is fixed at construction by the subclass and exposed as a final public int.
 */
package unnamed;

/** Written for ContentRequest and ApiFeature: a queued API call that knows its kind. */
public abstract class FeatureBase {
    public final int type;

    public FeatureBase(int type) {
        this.type = type;
    }
}
