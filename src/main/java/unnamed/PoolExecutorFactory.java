/*
 * One factory method returning an executor sized by the given core and maximum pool counts.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

// Written for CachedExecutorFactory, which implements it: makes a pool of the given sizes.
interface PoolExecutorFactory {
    ExecutorService createExecutor(int corePoolSize, int maxPoolSize);
}
