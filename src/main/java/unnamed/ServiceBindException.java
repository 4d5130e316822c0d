package unnamed;

/**
 * Exception that indicates that a bind to a service failed.
 */
public final class ServiceBindException extends RuntimeException {

  /**
   * Constructs new instance of {@link ServiceBindException}.
   */
  public ServiceBindException() {
    // Carries a fixed message because there is no cause to pass.
    super("Failed to bind to the service.");
  }
}
