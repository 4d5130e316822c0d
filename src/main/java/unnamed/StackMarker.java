// Written for the copies that call it: the frame of a dispatched coroutine, where ContextsKt stops its walk.
package unnamed;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

/**
 * Adds no members of its own; it only narrows CoroutineStackFrame to a marker type.
 */
interface StackMarker extends CoroutineStackFrame {
}
