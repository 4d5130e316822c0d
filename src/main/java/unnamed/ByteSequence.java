/*
 * Compares byte sequences by content; the hash is computed once from the constructor's bytes, so
 * getBytes must keep returning those same bytes.
 */
package unnamed;

import java.util.Arrays;

// Written for LazyBytes, which extends it: a byte sequence compared and hashed by its bytes.
abstract class ByteSequence {
    private final int hash;

    ByteSequence(byte[] bytes) {
        this.hash = Arrays.hashCode(bytes);
    }

    abstract byte[] getBytes();

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteSequence && Arrays.equals(getBytes(), ((ByteSequence) o).getBytes());
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
