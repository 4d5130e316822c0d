/*
 * Builds scheduled and fixed executor services from a ThreadFactory plus int settings that the
 * caller supplies.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ScheduledExecutorService newScheduledExecutor(int arg1, ThreadFactory arg2, int arg3);

    ExecutorService newFixedExecutor(ThreadFactory arg1, int arg2);
}
