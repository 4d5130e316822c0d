/*
 * Weak reference to a Throwable whose equality and hash follow the referent's identity; it is
 * enqueued on the given queue once the Throwable is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 持有Throwable的弱引用，按所保持对象的身份比较
 */
final class ThrowableWeakReference extends WeakReference<Throwable> {
    /**
     * 记录WeakReference保持的对象(referent)的identity hashcode
     */
    private final int identityHash;

    /**
     * 构造函数
     *
     * @param referent  被保持的Throwable,不能为null
     * @param queue     对象被回收时这个WeakReference将放进的队列
     */
    public ThrowableWeakReference(Throwable referent,
                                  ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        Objects.requireNonNull(referent, "The referent cannot be null");
        // The hash is stored at construction, so it stays the same after the referent is cleared.
        identityHash = System.identityHashCode(referent);
    }


    @Override
    public final boolean equals(Object o) { //比较identity hashcode和WeakReference保持的Throwable
        if (o == null || o.getClass() != ThrowableWeakReference.class) {
            return false;
        }
        if (this == o) {
            return true;
        }

        ThrowableWeakReference that = (ThrowableWeakReference) o;
        // Both references must hold the same object; once both are cleared, get() returns null on
        // each, so equal hashes make them compare equal.
        return this.identityHash == that.identityHash && this.get() == that.get();
    }

    @Override //返回WeakReference保持的Throwable的identity hashcode
    public final int hashCode() {
        return identityHash;
    }


}
