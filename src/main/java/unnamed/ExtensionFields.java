/*
 * Keeps extra fields as an ordered list of tag-and-bytes records that callers append with add and
 * read back by index. Two instances are equal when their lists hold equal records in the same
 * order, and records compare their byte contents rather than array identity. Each record writes
 * its tag as a varint followed by its bytes verbatim, and computeSerializedSize counts exactly
 * those bytes, so a caller can size a buffer before writing into it.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Written for ExtendableMessage and ExtensionUtils, which call it: the fields a message carries beyond its own, each a tag and its raw bytes.
public final class ExtensionFields implements Cloneable {
    private List<Field> fields = new ArrayList<>();

    public int size() {
        return fields.size();
    }

    public boolean isEmpty() {
        return fields.isEmpty();
    }

    public Field get(int index) {
        return fields.get(index);
    }

    /**
     * The array is stored as given, not copied, so the caller must not change it afterwards or
     * equals and hashCode will shift.
     */
    public void add(int tag, byte[] bytes) {
        fields.add(new Field(tag, bytes));
    }

    @Override
    public ExtensionFields clone() {
        try {
            ExtensionFields copy = (ExtensionFields) super.clone();
            // A new list keeps later adds on the copy and on the original apart, while the Field
            // records and their byte arrays stay shared by both.
            copy.fields = new ArrayList<>(fields);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtensionFields && fields.equals(((ExtensionFields) o).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }

    public static final class Field {
        final int tag;
        final byte[] bytes;

        Field(int tag, byte[] bytes) {
            this.tag = tag;
            this.bytes = bytes;
        }

        public int computeSerializedSize() {
            // E.g. tag 1000 needs two varint bytes (above 127, below 16384), so with three data
            // bytes the size is 5.
            return CodedOutputStream.computeUInt32SizeNoTag(tag) + bytes.length;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            output.writeUInt32NoTag(tag);
            output.writeRawBytes(bytes);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Field && tag == ((Field) o).tag && Arrays.equals(bytes, ((Field) o).bytes);
        }

        @Override
        public int hashCode() {
            return 31 * tag + Arrays.hashCode(bytes);
        }
    }
}
