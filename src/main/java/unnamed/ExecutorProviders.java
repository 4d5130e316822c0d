package unnamed;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;
import java.util.concurrent.ExecutorService;

/**
 * Creates dispatchers backed by executors.
 */
public final class ExecutorProviders {

    /**
     * Wraps the given executor in a dispatcher.
     *
     * @param executor the executor that runs the dispatched work.
     * @return a dispatcher that delegates execution to {@code executor}.
     */
    public static final ExecutorCoroutineDispatcher fromExecutor(ExecutorService executor) {
        // Each call makes a new dispatcher that wraps the given executor.
        return new ExecutorCoroutineDispatcherImpl(executor);
    }

}
