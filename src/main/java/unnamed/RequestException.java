/*
 * Checked IOException subtype carrying only a detail message.
 */
package unnamed;

import java.io.IOException;

public final class RequestException extends IOException {

  public RequestException(String detailMessage) {
    super(detailMessage);
  }
}
