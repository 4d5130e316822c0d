/*
 * Reads the fixed-offset fields of an ELF file header through a ByteReader into the inherited
 * ElfStructure fields, and later passes the same reader and header to section, program header and
 * segment objects built on demand.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfStructure {

    private final ByteReader reader;

    public ElfHeader(boolean paramBoolean, ByteReader paramByteReader) throws IOException {
        bigEndian = paramBoolean;
        reader = paramByteReader;

        // One 4-byte buffer, ordered to match bigEndian, is reused for every read so each field
        // decodes in the file's byte order.
        ByteBuffer localByteBuffer;
        (localByteBuffer = ByteBuffer.allocate(4)).order(paramBoolean ? ByteOrder.BIG_ENDIAN :
                ByteOrder.LITTLE_ENDIAN);
        type = paramByteReader.readShort(localByteBuffer, 16L);
        // Offsets 28 and 32 are where the 32-bit ELF layout stores the program and section header
        // table offsets, read as 4-byte ints.
        programHeaderOffset = paramByteReader.readInt(localByteBuffer, 28L);
        sectionHeaderOffset = paramByteReader.readInt(localByteBuffer, 32L);
        programHeaderEntrySize = paramByteReader.readShort(localByteBuffer, 42L);
        programHeaderCount = paramByteReader.readShort(localByteBuffer, 44L);
        sectionHeaderEntrySize = paramByteReader.readShort(localByteBuffer, 46L);
        sectionHeaderCount = paramByteReader.readShort(localByteBuffer, 48L);
        sectionNameIndex = paramByteReader.readShort(localByteBuffer, 50L);
    }

    @Override
    public ElfSection getSection(long paramLong, int paramInt) throws IOException {
        return new ElfSectionImpl(reader, this, paramLong, paramInt);
    }

    @Override
    public ElfProgramHeader getProgramHeader(long paramLong) throws IOException {
        return new ElfProgramHeaderImpl(reader, this, paramLong);
    }

    @Override
    public ElfSegment getSegment(int paramInt) throws IOException {
        return new ElfSegmentImpl(reader, this, paramInt);
    }

}
