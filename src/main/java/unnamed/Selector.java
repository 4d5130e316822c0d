/*
 * Generic interface that supplies an item through select and tests an item through matches.
 */
package unnamed;

public interface Selector<T> {

    T select();

    boolean matches(T item);

}
