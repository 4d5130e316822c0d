/*
 * Subclasses override getSerializedSize and writeTo. The static helpers use those two to size a
 * nested message and to write it as a length-delimited field, so the two overrides must agree.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

// Written for ExtendableMessage, which extends it: a message that writes its fields and copies itself.
public abstract class BaseMessage implements Cloneable {
    /** The size last computed, or -1 before any. */
    protected volatile int cachedSize = -1;

    /** The bytes the fields take; a message without fields takes none. */
    protected int getSerializedSize() {
        return 0;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
    }

    /** A shallow copy, field for field. */
    public BaseMessage copyMessage() throws CloneNotSupportedException {
        return (BaseMessage) super.clone();
    }

    /** The bytes a sub-message takes as field {@code field}: tag, length and its fields. */
    static int computeMessageSize(int field, BaseMessage message) {
        int size = message.getSerializedSize();
        // Tag size plus the varint length prefix plus the body; e.g. field 1 with a 5-byte body
        // takes 1 + 1 + 5 = 7 bytes.
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** Writes a sub-message as field {@code field}, length-delimited. */
    static void writeMessage(CodedOutputStream output, int field, BaseMessage message) throws IOException {
        // Wire type 2 marks a length-delimited field; the length goes before the body, so
        // getSerializedSize must match what writeTo writes.
        output.writeTag(field, 2);
        output.writeUInt32NoTag(message.getSerializedSize());
        message.writeTo(output);
    }
}
