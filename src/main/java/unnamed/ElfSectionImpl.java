/*
 * Reads two consecutive 4-byte words, tag then value, in the file's byte order into the long
 * fields.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Written for ElfHeader: an 8-byte dynamic entry of a 32-bit ELF file, at offset + index * 8.
public class ElfSectionImpl extends ElfSection {
    public ElfSectionImpl(ByteReader reader, ElfStructure structure, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(structure.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, index 3 starts at offset + 24; the long multiply keeps large indexes from
        // overflowing int.
        long position = offset + index * 8L;
        tag = reader.readWord(buffer, position);
        value = reader.readWord(buffer, position + 4);
    }
}
