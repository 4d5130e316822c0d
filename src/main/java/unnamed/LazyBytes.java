/*
 * Caches the result of computeBytes behind a weak reference and computes it again whenever the
 * collector has cleared the previous array.
 */
package unnamed;

import java.lang.ref.WeakReference;

abstract class LazyBytes extends ByteSequence {
    /**
     * A shared reference that already holds null, so the first getBytes call computes.
     */
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    private WeakReference<byte[]> cache = EMPTY_REF;

    LazyBytes(byte[] bytes) {
        super(bytes);
    }

    @Override
    final byte[] getBytes() {
        byte[] result;
        // Holding the lock during the computation keeps concurrent callers from computing twice.
        synchronized (this) {
            result = this.cache.get();
            if (result == null) {
                result = computeBytes();
                this.cache = new WeakReference<>(result);
            }
        }
        return result;
    }

    protected abstract byte[] computeBytes();
}
