// Written for the copies that call it: the shared executor that ContinuationTaskRunner listens on.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A holder of a static executor only.
 */
final class AppExecutors {
    /** One thread, started on the first task, that runs the listeners in the order given. */
    static final Executor SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Private, so the class is never instantiated.
     */
    private AppExecutors() {
    }
}
