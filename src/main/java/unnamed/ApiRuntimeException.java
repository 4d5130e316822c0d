/*
 * Unchecked exception that carries a message, a cause or both straight through to
 * RuntimeException.
 */
package unnamed;

public class ApiRuntimeException extends RuntimeException {
    public ApiRuntimeException(String message) {
        super(message);
    }

    public ApiRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiRuntimeException(Throwable cause) {
        super(cause);
    }
}
