/*
 * Generic interface with one method that returns a value of type T.
 */
package unnamed;

public interface Supplier2<T> {
    T get();
}
