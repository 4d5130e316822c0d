package unnamed;

/**
 * Utility to get access to thread local objects.
 */
public final class ThreadLocalStorage {

    private static final ThreadLocal<Session2> threadLocal = new ThreadLocal();

    public static final ThreadLocalStorage INSTANCE = new ThreadLocalStorage();

    private ThreadLocalStorage() {
    }

    public final Session2 get() {
        ThreadLocal<Session2> local = threadLocal;
        Session2 res = local.get();
        if (res == null) {
            res = SessionFactory.create();
            local.set(res);
        }
        return res;
    }

    public final void clear() {
        threadLocal.set(null);
    }

    public final void set(Session2 session) {
        threadLocal.set(session);
    }
}
