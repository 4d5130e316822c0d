/*
 * Reads one word from the section header entry at the given index into timestamp, using the
 * structure's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SampleOffsetReader extends ElfSegment {
	public SampleOffsetReader(ByteReader byteReader, ElfStructure structure, int segmentId) throws IOException {
		ByteBuffer offsetBuffer = ByteBuffer.allocate(8);
		offsetBuffer.order(structure.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		// Example: table at 64, 40-byte entries, index 2 gives 64 + 80 + 44 = 188.
		timestamp = byteReader.readWord(
			offsetBuffer,
			structure.sectionHeaderOffset + segmentId * structure.sectionHeaderEntrySize + 44L
		);
	}
}
