/*
 * Protocol buffer parse error that always carries the fixed message about an invalid wire type.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

public final class InvalidProtocolTagException extends InvalidProtocolBufferException {
    public InvalidProtocolTagException(String message) {
        super("Protocol message tag had invalid wire type.");
    }
}
