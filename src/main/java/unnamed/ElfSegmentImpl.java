/*
 * Locates the index-th entry from sectionHeaderOffset and sectionHeaderEntrySize and keeps the
 * word read there in the inherited timestamp field.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Written for ElfHeader: one word of a 32-bit section header entry, 28 bytes into the entry.
public class ElfSegmentImpl extends ElfSegment {
    public ElfSegmentImpl(ByteReader reader, ElfStructure structure, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(structure.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, offset 1000, entry size 40 and index 2 give a read at 1108.
        timestamp = reader.readWord(buffer,
                structure.sectionHeaderOffset + index * structure.sectionHeaderEntrySize + 28L);
    }
}
