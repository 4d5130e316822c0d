/*
 * Holds one kotlinx EventLoop per thread in a static ThreadLocal, reached through the singleton
 * INSTANCE.
 */
package unnamed;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopKt;

/**
 * Utility to get access to thread local objects.
 */
public final class ThreadLocalStorage {

    private static final ThreadLocal<EventLoop> threadLocal = new ThreadLocal();

    public static final ThreadLocalStorage INSTANCE = new ThreadLocalStorage();

    private ThreadLocalStorage() {
    }

    /**
     * The first get in a thread creates and stores a loop, so the result is never null; later gets
     * in that thread reuse it.
     */
    public final EventLoop get() {
        ThreadLocal<EventLoop> local = threadLocal;
        EventLoop res = local.get();
        if (res == null) {
            res = EventLoopKt.createEventLoop();
            local.set(res);
        }
        return res;
    }

    /**
     * After clear, the next get in this thread creates a fresh loop; set(null) has the same
     * effect.
     */
    public final void clear() {
        threadLocal.set(null);
    }

    public final void set(EventLoop session) {
        threadLocal.set(session);
    }
}
