/*
 * A message whose size and written form come only from its extension fields, handled in list
 * order; copying duplicates the base message and then clones its extensions into the copy.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public class ExtendableMessage<M extends ExtendableMessage<M>> extends BaseMessage {
    protected ExtensionFields extensions;

    /**
     * Each extension computes its size, and the results are summed and returned.
     */
    @Override
    protected int getSerializedSize() {
        int size = 0;
        // With no extensions the size is 0, and writeTo below writes nothing.
        if (this.extensions != null) {
            for (int i = 0; i < this.extensions.size(); i++) {
                size += this.extensions.get(i).computeSerializedSize();
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.extensions != null) {
            for (int i = 0; i < this.extensions.size(); i++) {
                this.extensions.get(i).writeTo(output);
            }
        }
    }

    public M copy() throws CloneNotSupportedException {
        // super.copyMessage runs the parent's version, not the override below, so the chain copy,
        // clone, copyMessage ends here instead of calling back into itself.
        ExtendableMessage extendableMessage = (ExtendableMessage) super.copyMessage();
        ExtensionUtils.cloneExtensions(this, extendableMessage);
        return (M)extendableMessage;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public BaseMessage copyMessage() throws CloneNotSupportedException {
        return (ExtendableMessage)clone();
    }
}
