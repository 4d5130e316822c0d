/*
 * Keeps a shared free list of BufferSegment objects, linked through prev, capped at 65536 bytes
 * counted as 8192 per segment. recycle pushes a detached, unshared segment after resetting pos and
 * limit, and obtain pops the head or creates a new segment when the list is empty. Both hold the
 * class lock, so head and poolSize always change together.
 */
package unnamed;

final class BufferPool {
    static BufferSegment head;
    static long poolSize;

    private BufferPool() {
    }

    static void recycle(BufferSegment bufferSegment) {
        // Only a segment unlinked on both sides may be pooled; a shared segment is dropped without
        // error.
        if (!(bufferSegment.prev == null && bufferSegment.next == null)) {
            throw new IllegalArgumentException();
        } else if (!bufferSegment.shared) {
            synchronized (BufferPool.class) {
                // The pool keeps at most 64 KiB of 8 KiB segments
                if (poolSize + 8192 <= 65536) {
                    poolSize += 8192;
                    bufferSegment.prev = head;
                    bufferSegment.limit = 0;
                    bufferSegment.pos = 0;
                    head = bufferSegment;
                }
            }
        }
    }

    static BufferSegment obtain() {
        synchronized (BufferPool.class) {
            if (head != null) {
                BufferSegment bufferSegment = head;
                head = bufferSegment.prev;
                bufferSegment.prev = null;
                poolSize -= 8192;
                return bufferSegment;
            }
            return new BufferSegment();
        }
    }
}
