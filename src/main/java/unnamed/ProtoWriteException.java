/*
 * A checked IOException that adds nothing beyond the message passed to it.
 */
package unnamed;

import java.io.IOException;

// Written for the proto message copies that throw it: a message could not be written out.
public class ProtoWriteException extends IOException {
    public ProtoWriteException(String message) {
        super(message);
    }
}
