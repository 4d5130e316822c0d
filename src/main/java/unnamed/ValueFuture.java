package unnamed;

/**
 * Future marker type with no members of its own.
 */
public interface ValueFuture<V> extends Future<V> {
}
