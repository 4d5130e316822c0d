/*
 * Builds an executor that runs tasks one at a time on one thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

abstract class ExecutorFactory2 {
    static Executor newSerialExecutor() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
