// Written for the copies that call it: the main dispatcher over an Android Handler that MainDispatcherFactory.kt builds.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Runs blocks on the handler's thread. Its immediate form runs them at once when already on that
 * thread.
 */
final class HandlerContext extends MainCoroutineDispatcher {
    private final Handler handler;
    private final boolean invokeImmediately;
    /**
     * Cached immediate form, volatile so that one built on one thread is seen by others.
     */
    private volatile HandlerContext immediate;

    HandlerContext(Handler handler) {
        this(handler, false);
    }

    private HandlerContext(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
        // An immediate form is its own immediate, so calling getImmediate on it never builds
        // another.
        if (invokeImmediately) {
            this.immediate = this;
        }
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        HandlerContext result = immediate;
        // Built lazily on the first request; two threads arriving together may each build one, and
        // either serves because both wrap the same handler.
        if (result == null) {
            result = new HandlerContext(handler, true);
            immediate = result;
        }
        return result;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Example: the immediate form called on the handler's looper thread gives false, so the
        // block runs in place; the plain form always gives true and posts.
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Blocks go to the end of the handler's queue; the context is not consulted.
        handler.post(block);
    }

    @Override
    public String toString() {
        return invokeImmediately ? handler + ".immediate" : handler.toString();
    }
}
