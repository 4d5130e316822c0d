package unnamed;

public final class ServiceLocator2 {

    /**
     * Holds the shared CachedExecutorFactory. The field is volatile, so each read sees the current
     * reference.
     */
    private static final ExecutorFactory DEFAULT = new CachedExecutorFactory();
    private static volatile ExecutorFactory instance = DEFAULT;

    public static ExecutorFactory get() {
        return instance;
    }
}
