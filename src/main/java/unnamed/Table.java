package unnamed;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

/**
 * Base class for reading a table stored in a byte buffer.
 */
public class Table {
    protected int bb_pos;
    private int vtable_start;
    private int vtable_size;
    protected ByteBuffer bb;
    Utf8 utf8 = Utf8.getDefault();

    /**
     * Points this table at the given position in the buffer and reads the start and size of its
     * vtable.
     *
     * @param offset  position in the byte buffer of the Table's root
     * @param bb_para The {@link ByteBuffer} to point to to access the data.
     */
    protected void reset(int offset, ByteBuffer bb_para) {
        bb = bb_para;
        if (bb != null) {
            bb_pos = offset;
            // The int at the table root is a signed distance back to the vtable, so the vtable
            // starts at root minus that value.
            vtable_start = bb_pos - bb.getInt(bb_pos);
            // The first short of the vtable is the vtable's size in bytes.
            vtable_size = bb.getShort(vtable_start);
        } else {
            bb_pos = 0;
            vtable_start = 0;
            vtable_size = 0;
        }
    }

    protected int indirect(int offset) {
        // Stored offsets are relative to their own position, so the target is position plus stored
        // value.
        return offset + bb.getInt(offset);
    }

    /**
     * Look up a field in the vtable.
     *
     * @param vtableOffset An <code>int</code> offset to the vtable in the Table's
     *                     ByteBuffer.
     * @return Returns an <code>int</code> offset to the specific table field, or
     * zero if the field does not exist.
     */
    protected int fieldOffset(int vtableOffset) {
        // Slots at or past the vtable size belong to fields this vtable does not know, and they
        // read as 0 (absent).
        return vtableOffset < vtable_size ? bb.getShort(vtable_start + vtableOffset) : 0;
    }

    /**
     * Retrieve the start of the vector data referenced at the given field offset.
     *
     * @param offset The offset of the field, relative to the table position.
     */
    protected int vector(int offset) {
        offset += bb_pos;
        // Example: a field at 8 holding 20 puts the length prefix at 28, and the data starts at
        // 32.
        return offset + bb.getInt(offset) + 4;  // data starts after the length
    }

    /**
     * Retrieve the length of the vector the relative offset points to.
     *
     * @param offset The offset of the field, relative to the table position, that points to the vector.
     * @return Returns the length of the vector whose offset is found at the specified <code>offset</code>.
     */
    protected int vectorLength(int offset) {
        offset += bb_pos;
        offset += bb.getInt(offset);
        // The length is the int stored at the start of the vector.
        return bb.getInt(offset);
    }
}
