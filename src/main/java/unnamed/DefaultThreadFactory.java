/*
 * Stateless singleton whose threads take the default name and inherit priority and daemon status
 * from the thread that creates them.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Written for SingleThreadExecutorProvider, the copy that makes its executor's threads with it. */
final class DefaultThreadFactory implements ThreadFactory {
    static final DefaultThreadFactory INSTANCE = new DefaultThreadFactory();

    private DefaultThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
