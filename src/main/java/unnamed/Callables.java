/*
 * Abstraction that executes a Callable, whose get supplies a value of type T.
 */
package unnamed;

public interface Callables {
    <T> T execute(Callable<T> callable);

    public static interface Callable<T> {
        T get();
    }
}
