// Written for the copies that call it: the continuation that Dispatcher2.interceptContinuation gives.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Resumes the wrapped continuation through the dispatcher: on the dispatcher's thread when it asks
 * for dispatch, else at once on the caller's thread.
 */
final class DispatchedContinuation<T> implements Continuation<T> {
    private final Dispatcher2 dispatcher;
    private Continuation<? super T> continuation;

    DispatchedContinuation(Dispatcher2 dispatcher, Continuation<? super T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        // Delegates to the wrapped continuation, so the dispatcher checks the very context the
        // coroutine carries.
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        // Copied to a local so the queued lambda resumes the continuation held now, even if the
        // field is reassigned before it runs.
        final Continuation<? super T> target = continuation;
        CoroutineContext context = target.getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            // The same result object is queued, and the wrapped continuation runs when the
            // dispatcher executes the block.
            dispatcher.dispatch(context, () -> target.resumeWith(result));
        } else {
            // Runs the continuation inside this call, before resumeWith returns.
            target.resumeWith(result);
        }
    }

    /** Called once the coroutine is done with it; nothing is held for reuse here. */
    void release() {
    }
}
