/*
 * Extends RuntimeException, so encoders can throw it without declaring it.
 */
package unnamed;

// Written for JsonEncoderBuilder: thrown when a value cannot be encoded.
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
