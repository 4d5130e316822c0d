/*
 * Unchecked exception carrying a message and, optionally, the underlying cause.
 */
package unnamed;

public class DataException extends RuntimeException {
   public DataException(String msg) {
      super(msg);
   }

   public DataException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
