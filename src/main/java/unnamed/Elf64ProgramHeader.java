/*
 * Reads one 64-bit program header entry in the file's byte order: a 4-byte word at its start and
 * 8-byte values at 0x8, 0x10 and 0x28, stored in the inherited fields.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Written for ElfFile: a 64-bit program header entry (type, offset, virtual address, memory size).
public class Elf64ProgramHeader extends ElfProgramHeader {
    public Elf64ProgramHeader(ByteReader reader, ElfStructure structure, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(structure.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // For example, offset 64, entry size 56 and index 2 give position 176.
        long position = structure.programHeaderOffset + index * structure.programHeaderEntrySize;
        startNanos = reader.readWord(buffer, position);
        endNanos = reader.readLong(buffer, position + 0x8);
        minNanos = reader.readLong(buffer, position + 0x10);
        maxNanos = reader.readLong(buffer, position + 0x28);
    }
}
