/*
 * Combines a future and a supplier of the same value type under one get method.
 */
package unnamed;

public interface ValueProvider<V> extends ValueFuture<V>, ValueSupplier<V> {
    V get();
}
