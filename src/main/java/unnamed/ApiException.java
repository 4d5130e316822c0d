package unnamed;

/**
 * API Exception.
 *
 */
public final class ApiException extends Exception {
  /**
   * API Exception constructor.
   *
   * @param message {String} the exception message
   */
  public ApiException(final String message) {
    // Checked exception; callers must handle or declare it.
    super(message);
  }

  /**
   * API Exception constructor.
   *
   * @param message {String} the exception message
   * @param cause {Throwable} the cause of the exception
   */
  public ApiException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
