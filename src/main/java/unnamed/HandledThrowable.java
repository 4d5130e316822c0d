/*
 * Wraps a throwable together with a flag that records whether it has been handled. The flag is a
 * volatile int changed atomically through a field updater, so across threads markHandled succeeds
 * for one caller at most.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.DebugStringsKt;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledThrowable {

    /**
     * The updater finds the field by the name given here, so renaming _handled without updating
     * this string fails when the class loads.
     */
    private static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(HandledThrowable.class, "_handled");
    public final Throwable throwable;
    private volatile int _handled;

    public HandledThrowable(Throwable cause, boolean handled) {
        this.throwable = cause;
        this._handled = handled ? 1 : 0;
    }

    // Default-argument bridge: bit 2 of the mask means "handled" was omitted and defaults to false.
    public HandledThrowable(Throwable cause, boolean handled, int mask, DefaultConstructorMarker marker) {
        this(cause, (mask & 2) != 0 ? false : handled);
    }

    public final boolean isHandled() {
        return this._handled != 0;
    }

    public final boolean markHandled() {
        // Only the call that moves the flag from 0 to 1 gets true. Later calls get false, and so
        // does every call on an instance built with handled set to true.
        return handledUpdater.compareAndSet(this, 0, 1);
    }

    @Override
    public String toString() {
        return DebugStringsKt.getClassSimpleName(this) + '[' + this.throwable + ']';
    }
}
