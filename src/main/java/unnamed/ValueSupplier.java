/*
 * A generic supplier whose single get method returns a value of type V.
 */
package unnamed;

interface ValueSupplier<V> {

    V get();
}
