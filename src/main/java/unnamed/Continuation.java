/*
 * Resumable computation that exposes its coroutine context and is resumed with a result passed as
 * a plain Object.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {

    CoroutineContext getContext();

    void resumeWith(Object result);
}
