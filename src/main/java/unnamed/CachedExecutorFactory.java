/*
 * Hands out thread pools with two threads, whose idle threads end after sixty seconds, each
 * wrapped so callers cannot change its tuning.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class CachedExecutorFactory implements PoolExecutorFactory {
    CachedExecutorFactory() {
    }

    public final ExecutorService createExecutor(int corePoolSize, int maxPoolSize) {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        // With an unbounded queue the pool never grows past two threads; extra tasks wait in the
        // queue instead.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }
}
