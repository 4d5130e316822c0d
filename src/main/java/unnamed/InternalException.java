/*
 * Unchecked exception that carries a message and, optionally, the cause behind it.
 */
package unnamed;

public class InternalException extends RuntimeException {
    public InternalException(String s) {
        super(s);
    }

    public InternalException(String s, Throwable cause) {
        super(s, cause);
    }
}
