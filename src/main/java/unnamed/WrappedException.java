/*
 * Unchecked exception that only carries a cause, wrapping other failures.
 */
package unnamed;

public class WrappedException extends RuntimeException {

  public WrappedException(Throwable cause) {
    super(cause);
  }
}
