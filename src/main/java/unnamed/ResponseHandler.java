/*
 * Generic over the result type, so each caller picks what the body becomes.
 */
package unnamed;

/**
 * Turns the body of a successful server response into the value an ApiClient method returns.
 */
public interface ResponseHandler<T> {
    T handle(String json);
}
