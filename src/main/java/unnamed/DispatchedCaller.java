// Written for the copies that call it: the frame of a coroutine started undispatched, whose thread context ContextsKt restores.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * Extends a coroutine stack frame with one more step: putting back thread state, given the value
 * saved earlier for that context.
 */
interface DispatchedCaller<T> extends CoroutineStackFrame {

    /** Puts back the thread state saved under value for the given context. */
    void restoreThreadContext(CoroutineContext context, Object value);
}
