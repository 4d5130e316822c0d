/*
 * An unchecked exception that keeps both a message and the underlying cause.
 */
package unnamed;

public class WrappedException2 extends RuntimeException {
    public WrappedException2(String message, Throwable cause) {
        super(message, cause);
    }
}
