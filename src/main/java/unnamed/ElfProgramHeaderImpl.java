/*
 * Reads four values of one program header entry from a byte source, in the byte order the parsed
 * structure records.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfProgramHeaderImpl extends ElfProgramHeader {
    public ElfProgramHeaderImpl(ByteReader byteorder, ElfStructure context, long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(context.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The index picks the entry, e.g. offset 64, entry size 56 and index 2 start at 176;
        // values are read 0, 4, 8 and 20 bytes into it through one reused 4-byte buffer.
        long position = context.programHeaderOffset + (index * context.programHeaderEntrySize);
        this.startNanos = byteorder.readAt(buffer, position);
        this.endNanos = byteorder.readAt(buffer, position + 0x4);
        this.minNanos = byteorder.readAt(buffer, position + 0x8);
        this.maxNanos = byteorder.readAt(buffer, position + 20);
    }
}
