/*
 * Reads fixed-width fields at absolute file offsets through a buffer the caller supplies, masking
 * 2- and 4-byte values to unsigned.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

// Written for the ELF readers that call it: unsigned reads at a file position, in the buffer's byte order.
public class ByteReader {
    private final FileChannel channel;

    public ByteReader(FileChannel channel) {
        this.channel = channel;
    }

    public int readShort(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        // Example: the bytes FF FF give -1 from getShort, and the mask turns that into 65535.
        return buffer.getShort() & 0xFFFF;
    }

    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public long readInt(ByteBuffer buffer, long offset) throws IOException {
        return readWord(buffer, offset);
    }

    public long readAt(ByteBuffer buffer, long offset) throws IOException {
        return readWord(buffer, offset);
    }

    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 8);
        // Not masked, so a value with its top bit set comes back negative.
        return buffer.getLong();
    }

    /**
     * Fills the first length bytes of the buffer from offset, looping over short reads, then
     * rewinds it for the caller's get; the buffer's capacity must be at least length.
     */
    private void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        buffer.limit(length);
        long read = 0;
        while (read < length) {
            int n = channel.read(buffer, offset + read);
            if (n == -1) {
                throw new java.io.EOFException();
            }
            read += n;
        }
        buffer.position(0);
    }
}
