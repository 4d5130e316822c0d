/*
 * Reads a FlatBuffers table from a ByteBuffer. getRootAs sets little-endian order and follows the
 * root offset found at the buffer's position. The accessors read an int at vtable offset 4 and a
 * vector of table references at vtable offset 6. When a field is absent they return 0, a count of
 * 0 or null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable extends Table {

  public FlatBufferTable __init(int i, ByteBuffer buffer) {
    assign(i, buffer);
    return this;
  }

  public static FlatBufferTable getRootAs(ByteBuffer buffer) {
    return getRootAs(buffer, new FlatBufferTable());
  }

  public static FlatBufferTable getRootAs(ByteBuffer buffer, FlatBufferTable table) {
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // The table starts at the position plus the int stored there; for example, position 0 holding
    // 12 puts the table at 12.
    return table.__init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
  }

  public void assign(int i, ByteBuffer byteBuffer) {
    this.reset(i, byteBuffer);
  }

  public FlatBufferRef getItem(FlatBufferRef ref, int j) {
    int o = this.fieldOffset(6);
    // Each vector element is a 4-byte offset, which indirect turns into the position of the j-th
    // table that ref is initialised on.
    return o != 0 ? ref.__init(this.indirect(this.vector(o) + j * 4), this.bb) : null;
  }

  public int getCount() {
    int o = this.fieldOffset(6);
    return o != 0 ? this.vectorLength(o) : 0;
  }

  public int getValue() {
    int o = this.fieldOffset(4);
    return o != 0 ? this.bb.getInt(o + this.bb_pos) : 0;
  }
}
