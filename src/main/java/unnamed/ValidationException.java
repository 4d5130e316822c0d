package unnamed;

/**
 * Unchecked exception for a failed validation, with or without a message.
 */
public final class ValidationException extends RuntimeException {
 public ValidationException() {
 }
 
 public ValidationException(String message) {
  super(message);
 }
}
