/*
 * Exposes the coroutine suspended marker through a static accessor.
 */
package unnamed;

class SuspendUtils extends SuspendUtilsBase {
    public static Object getCoroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
