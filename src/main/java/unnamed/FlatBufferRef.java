// Written for the copies that call it: the element table that FlatBufferTable.getItem reads.
package unnamed;

import java.nio.ByteBuffer;

public final class FlatBufferRef extends Table {

  /** Points this table at the given position of the buffer. */
  public FlatBufferRef __init(int i, ByteBuffer buffer) {
    reset(i, buffer);
    // Returning this lets one instance be repointed and used in the same expression, e.g.
    // ref.__init(pos, buf).
    return this;
  }
}
