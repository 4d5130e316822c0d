/*
 * Computes a value once, on first request, and caches it using double-checked locking on a
 * volatile field. A sentinel marks the unset state, and the initializer runs under the lock. The
 * initializer reference is dropped once it has run.
 */
package unnamed;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

final class SafeLazy<T>  implements ValueHolder<T>, Serializable
{

    private Function0<? extends T> initializer;
    private volatile Object value;
    private final Object lock;

    public SafeLazy(Function0<? extends T> initializer, Object lock) {
        super();
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        // Without a caller-supplied lock the instance locks on itself.
        this.lock = lock == null ? this : lock;
    }

    public SafeLazy(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask means the lock argument was omitted, so null is passed and the instance
        // locks on itself; mask 2 ignores lock, while mask 0 keeps it.
        this((Function0) initializer, (mask & 2) != 0 ? null : lock);

    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    public T getValue() {
        Object _v1 = this.value;
        if (_v1 != UNINITIALIZED_VALUE.INSTANCE) {
            return (T) _v1;
        } else {
            synchronized (this.lock) {
                Object _v2 = this.value;
                // Re-checks under the lock so a thread that waited does not run the initializer a
                // second time.
                if (_v2 == UNINITIALIZED_VALUE.INSTANCE) {
                    Function0<? extends T> init = this.initializer;
                    Intrinsics.checkNotNull(init);
                    _v2 = init.invoke();
                    this.value = _v2;
                    // Dropping the initializer lets whatever it captured be garbage collected.
                    this.initializer = (Function0) null;
                }

                return (T) _v2;
            }
        }
    }

    public String toString() {
        // toString never triggers initialization, because it reads the value only after
        // isInitialized is true.
        return this.isInitialized() ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
