/*
 * Protobuf parse exception type that carries only a message.
 */
package unnamed;

public final class VisionException extends com.google.protobuf.InvalidProtocolBufferException {

	public VisionException(String message) {
        super(message);
    }
	
}
