/*
 * A checked exception that carries only a message string.
 */
package unnamed;

public final class MessageException extends Exception {

    public MessageException(String message) {
        super(message);
    }
}
