package unnamed;

/**
 * A handle to the result that a ResultFactory resolves.
 */
public interface ResultHandle<R> {
}
