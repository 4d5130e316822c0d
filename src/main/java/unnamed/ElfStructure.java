/*
 * Holds parsed ELF header values that the entry readers use to find their positions, and three
 * factory methods that each return one entry.
 */
package unnamed;

import java.io.IOException;

// Written for the ELF readers (ElfFile, ElfHeader, SampleOffsetReader, ElfProgramHeaderImpl) that extend or read it.
public abstract class ElfStructure {
    /**
     * Every entry reader sets its ByteBuffer order from this flag.
     */
    public boolean bigEndian;
    public int type;
    public long programHeaderOffset;
    public long sectionHeaderOffset;
    public int programHeaderEntrySize;
    public int programHeaderCount;
    public int sectionHeaderEntrySize;
    public int sectionHeaderCount;
    public int sectionNameIndex;

    public abstract ElfSection getSection(long offset, int index) throws IOException;

    public abstract ElfProgramHeader getProgramHeader(long index) throws IOException;

    public abstract ElfSegment getSegment(int index) throws IOException;
}
