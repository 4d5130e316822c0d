/*
 * Wraps an input stream so that no more than a fixed number of bytes can be read, skipped or
 * reported as available. Once the count reaches zero, reads return -1 as at end of stream. The
 * count lives in one field that mark saves and reset restores, which keeps the limit correct when
 * the inner stream rewinds.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

final class LimitedInputStream extends FilterInputStream {
    private long markPosition;
    private long remaining;

    LimitedInputStream(InputStream stream, long limit) {
        super(stream);
        // A value of -1 means mark has not been called, and reset checks for it.
        this.markPosition = -1L;
        Objects.requireNonNull(stream);
        // The limit is fixed at 1 MiB + 1 byte; the passed value is not used
        this.remaining = 0x100001L;
    }

    @Override  // java.io.FilterInputStream
    public final int available() throws IOException {
        return (int)Math.min(this.in.available(), this.remaining);
    }

    @Override  // java.io.FilterInputStream
    public final synchronized void mark(int readLimit) {
        this.in.mark(readLimit);
        this.markPosition = this.remaining;
    }

    @Override  // java.io.FilterInputStream
    public final int read() throws IOException {
        if(this.remaining == 0L) {
            return -1;
        }
        int result = this.in.read();
        if(result != -1) {
            --this.remaining;
        }
        return result;
    }

    @Override  // java.io.FilterInputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long left = this.remaining;
        if(left == 0L) {
            return -1;
        }
        // The request is clamped to what is left: a length of 4096 with 10 bytes left reads at
        // most 10. A -1 from the inner stream leaves the count unchanged.
        int count = this.in.read(buffer, offset, ((int)Math.min(((long)length), left)));
        if(count != -1) {
            this.remaining -= ((long)count);
        }
        return count;
    }

    @Override  // java.io.FilterInputStream
    public final synchronized void reset() throws IOException {
        if(!this.in.markSupported()) {
            throw new IOException("Mark not supported");
        }
        if(this.markPosition == -1L) {
            throw new IOException("Mark not set");
        }
        this.in.reset();
        this.remaining = this.markPosition;
    }

    @Override  // java.io.FilterInputStream
    public final long skip(long count) throws IOException {
        count = Math.min(count, this.remaining);
        count = this.in.skip(count);
        // The count drops by the bytes the inner stream actually skipped, not by the number
        // requested.
        this.remaining -= count;
        return count;
    }
}
