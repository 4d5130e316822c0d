/*
 * A generic factory that produces a ResultHandle for a given pair of boolean flags.
 */
package unnamed;

public interface ResultFactory<R> {
    ResultHandle<R> resolve(boolean first, boolean second);
}
