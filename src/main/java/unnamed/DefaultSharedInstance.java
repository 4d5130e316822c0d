/*
 * Keeps the given source, which may be null, in a final field and adds no behaviour of its own.
 */
package unnamed;

/** Written for InstanceProvider, the copy whose default instance this is; it is made from a source that may be null. */
final class DefaultSharedInstance implements SharedInstance {
    private final Object source;

    DefaultSharedInstance(Object source) {
        this.source = source;
    }
}
