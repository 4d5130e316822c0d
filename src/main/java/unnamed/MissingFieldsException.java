/*
 * Unchecked exception for a protobuf lite message that lacks required fields; the message argument
 * is ignored and the field list stays null.
 */
package unnamed;

import com.google.protobuf.MessageLite;
import java.util.List;

public final class MissingFieldsException extends RuntimeException {

  private final List<String> missingFields = null;

  public MissingFieldsException(MessageLite partialMessage) {
    super("Message was missing required fields.  (Lite runtime could not determine which fields "
        + "were missing).");
  }

}
