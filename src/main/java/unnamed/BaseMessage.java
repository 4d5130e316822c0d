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
}
