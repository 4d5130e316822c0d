/*
 * Protocol buffer message with two string fields, numbered 1 and 2, plus the extensions held by
 * ExtendableMessage. writeTo and getSerializedSize both skip a field that is null or empty, so the
 * written bytes and the computed size agree. equals and hashCode treat null and empty extensions
 * as the same. Copies come from clone, which goes through the parent's copy.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

public final class StringPairMessage extends ExtendableMessage implements Cloneable {

    private static volatile StringPairMessage[] EMPTY_ARRAY;

    private String firstValue = "";

    private String secondValue = "";

    public StringPairMessage() {

        extensions = null;
        // cachedSize starts at -1, a value no real size can take.
        cachedSize = -1;
    }

    public static StringPairMessage[] getEmptyArray() {
        // The volatile field lets the first, unlocked read skip the lock once the array exists,
        // and the second check stops two threads that both saw null from making two arrays.
        if (EMPTY_ARRAY == null) {
            synchronized (ArrayUtils.EMPTY_MARKER) {
                if (EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new StringPairMessage[0];
                }
            }
        }
        return EMPTY_ARRAY;
    }

    private final StringPairMessage cloneMessage() {
        try {
            // Calls the parent's copy rather than the override below, so clone and copy do not
            // call each other endlessly; the class implements Cloneable, so the exception is not
            // expected, which is why it becomes an AssertionError.
            return (StringPairMessage) super.copy();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        String str = this.firstValue;
        if (str != null && !str.equals("")) {
            output.writeString(1, this.firstValue);
        }
        String str2 = this.secondValue;
        if (str2 != null && !str2.equals("")) {
            output.writeString(2, this.secondValue);
        }
        // Extension fields are written after the two known fields.
        super.writeTo(output);
    }

    @Override
    public final Object clone() {
        return cloneMessage();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StringPairMessage)) {
            return false;
        }

        StringPairMessage otherPair = (StringPairMessage) o;
        if (this.firstValue == null) {
            if (otherPair.firstValue != null) {
                return false;
            }
        } else if (!this.firstValue.equals(otherPair.firstValue)) {
            return false;
        }
        if (this.secondValue == null) {
            if (otherPair.secondValue != null) {
                return false;
            }
        } else if (!this.secondValue.equals(otherPair.secondValue)) {
            return false;
        }
        if (this.extensions != null && !this.extensions.isEmpty()) {
            return this.extensions.equals(otherPair.extensions);
        }
        if (otherPair.extensions == null || otherPair.extensions.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    protected final int getSerializedSize() {

        int size = super.getSerializedSize();
        String str = this.firstValue;
        if (str != null && !str.equals("")) {
            size += CodedOutputStream.computeStringSize(1, this.firstValue);
        }
        String str2 = this.secondValue;

        // Each non-empty field adds its tag and its length-prefixed UTF-8 bytes to the parent's
        // size; for example, firstValue "ab" alone adds 1 + 1 + 2 = 4 bytes.
        return (str2 == null || str2.equals("")) ? size : size + CodedOutputStream.computeStringSize(2, this.secondValue);
    }

    @Override
    public final BaseMessage copyMessage() throws CloneNotSupportedException {

        return (StringPairMessage) clone();
    }

    @Override
    public final ExtendableMessage copy() throws CloneNotSupportedException {

        return (StringPairMessage) clone();
    }

    @Override
    public final int hashCode() {

        // Starts from the class name's hash so that equal field values in another message type
        // hash differently, then folds in each field with the factor 31.
        int result = (StringPairMessage.class.getName().hashCode() + 527) * 31;
        String str = this.firstValue;
        int hashCode = (result + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.secondValue;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;

        return hashCode2 + ((this.extensions == null || this.extensions.isEmpty()) ? 0 : this.extensions.hashCode());
    }
}
