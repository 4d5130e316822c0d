/*
 * Reads two consecutive 8-byte values, tag then value, in the file's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Written for ElfFile: a 16-byte dynamic entry of a 64-bit ELF file, at offset + index * 16.
public class Elf64Section extends ElfSection {
    public Elf64Section(ByteReader reader, ElfStructure structure, long offset, int index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(structure.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Long arithmetic, so a large index cannot overflow int; for example, index 3 starts at
        // offset + 48.
        long position = offset + index * 16L;
        tag = reader.readLong(buffer, position);
        value = reader.readLong(buffer, position + 8);
    }
}
