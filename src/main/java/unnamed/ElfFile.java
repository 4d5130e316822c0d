/*
 * Reads the ELF64 file header from a ByteReader in the given byte order. It then creates section,
 * program-header and segment readers that share the same source and this header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfFile
	extends ElfStructure
{
	private final ByteReader source;
	
	public ElfFile(boolean bigEndian, ByteReader source)
		throws IOException
	{
		this.bigEndian = bigEndian;
		this.source = source;
		
		// Eight bytes fit the widest field read, a long. The same buffer and byte order are reused
		// for every read.
		ByteBuffer buf = ByteBuffer.allocate(8);
		buf.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// The offsets follow the ELF64 header layout: type at 16, program and section header
		// offsets at 32 and 40, then entry sizes, counts and the section-name index from 54 to 62.
		type = source.readShort(buf, 16L);
		programHeaderOffset = source.readLong(buf, 32L);
		sectionHeaderOffset = source.readLong(buf, 40L);
		programHeaderEntrySize = source.readShort(buf, 54L);
		programHeaderCount = source.readShort(buf, 56L);
		sectionHeaderEntrySize = source.readShort(buf, 58L);
		sectionHeaderCount = source.readShort(buf, 60L);
		sectionNameIndex = source.readShort(buf, 62L);
	}
	
	@Override
	public ElfSection getSection(long offset, int align)
		throws IOException
	{
		return new Elf64Section(source, this, offset, align);
	}
	
	@Override
	public ElfProgramHeader getProgramHeader(long offset)
		throws IOException
	{
		return new Elf64ProgramHeader(source, this, offset);
	}
	
	@Override
	public ElfSegment getSegment(int index)
		throws IOException
	{
		return new SampleOffsetReader(source, this, index);
	}
}
