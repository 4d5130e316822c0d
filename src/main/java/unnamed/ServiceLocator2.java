/*
 * Holds a volatile PoolExecutorFactory, initially a CachedExecutorFactory, which get returns.
 */
package unnamed;

public final class ServiceLocator2 {

    private static final PoolExecutorFactory DEFAULT = new CachedExecutorFactory();
    private static volatile PoolExecutorFactory instance = DEFAULT;

    public static PoolExecutorFactory get() {
        return instance;
    }
}
