package unnamed;

/** A segment of a buffer. */
final class BufferSegment {

  /** The bytes held by this segment. */
  final byte[] data;

  /**
   * The next byte of application data byte to read in this segment.
   */
  int pos;

  /**
   * The first byte of available data ready to be written to.
   */
  int limit;

  /**
   * True if other segments or byte strings use the same byte array.
   */
  boolean shared;

  /**
   * True if this segment owns the byte array and can append to it, extending {@code limit}.
   */
  boolean owner;

  /**
   * Next segment in a linked or circularly-linked list.
   */
  BufferSegment next;

  /**
   * Previous segment in a circularly-linked list.
   */
  BufferSegment prev;

  /**
   * Fresh segments hold 8192 bytes, the capacity every bound check below assumes.
   */
  BufferSegment() {
    this.data = new byte[8192];
    this.owner = true;
    this.shared = false;
  }

  BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
    this.data = data;
    this.pos = pos;
    this.limit = limit;
    this.shared = shared;
    this.owner = owner;
  }

  /**
   * Returns a new segment that shares the same data as this one.
   */
  final BufferSegment sharedCopy() {
    // Marks this segment as shared too, so writeTo no longer shifts its bytes while the copy reads
    // them.
    shared = true;
    return new BufferSegment(data, pos, limit, true, false);
  }

  /**
   * Moves {@code byteCount} data from this segment to {@code sink}.
   */
  public final void writeTo(BufferSegment sink, int byteCount) {
    if (!sink.owner) {
      throw new IllegalArgumentException();
    }
    if (sink.limit + byteCount > 8192) {
      // We can't fit byteCount bytes at the sink's current position. Shift sink first.
      if (sink.shared) {
        throw new IllegalArgumentException();
      }
      // Live bytes plus byteCount must fit even after shifting. With pos 100, limit 8000 and
      // byteCount 250, the shift gives limit 7900 and the write ends at 8150.
      if (sink.limit + byteCount - sink.pos > 8192) {
        throw new IllegalArgumentException();
      }
      System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
      sink.limit -= sink.pos;
      sink.pos = 0;
    }
    System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
    sink.limit += byteCount;
    pos += byteCount;
  }

  /**
   * Splits this segment in two: a prefix holding the first {@code byteCount} bytes, inserted
   * before this segment, and this segment holding the rest. Returns the prefix.
   */
  public final BufferSegment split(int byteCount) {
    // Accepts from 1 to limit - pos bytes.
    if (byteCount <= 0 || byteCount > limit - pos) {
      throw new IllegalArgumentException();
    }

    BufferSegment prefix;

    // Large prefixes share the byte array; small ones are copied into a pooled segment.
    if (byteCount >= 1024) {
      prefix = sharedCopy();
    } else {
      prefix = BufferPool.obtain();
      System.arraycopy(data, pos, prefix.data, 0, byteCount);
    }

    // A shared copy starts at this segment's pos, so the limit is set relative to prefix.pos.
    prefix.limit = prefix.pos + byteCount;
    pos += byteCount;
    prev.push(prefix);  // Insert the prefix between the previous element and this one.
    return prefix;
  }

  /**
   * Removes this segment from a circularly-linked list. Returns the next element, or null if
   * this was the only one.
   */
  public final BufferSegment pop() {
    // A lone segment links to itself, which is why it returns null.
    BufferSegment result = next != this ? next : null;
    prev.next = next;
    next.prev = prev;
    next = null;
    prev = null;
    return result;
  }

  /**
   * Inserts {@code segment} after this element and returns it.
   */
  public final BufferSegment push(BufferSegment segment) {
    // This segment must already be linked, since next must be non-null.
    segment.prev = this;
    segment.next = next;
    next.prev = segment;
    next = segment;
    return segment;
  }

  /**
   * Moves this segment's data into the previous segment if it fits there, then unlinks and
   * recycles this segment.
   */
  public final void compact() {
    if (prev == this) {
      throw new IllegalStateException();
    }
    if (!prev.owner) {
      return; // Cannot compact: prev isn't owned by the buffer.
    }
    int byteCount = limit - pos;
    // prev.pos counts as free space only when prev isn't shared, matching writeTo's rule that a
    // shared sink is never shifted.
    int availableByteCount = 8192 - prev.limit + (prev.shared ? 0 : prev.pos);
    if (byteCount > availableByteCount) {
      return; // Cannot compact: not enough writable space in prev.
    }
    writeTo(prev, byteCount);
    pop();
    BufferPool.recycle(this);
  }
}
