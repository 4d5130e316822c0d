/*
 * Supplies a new single-thread executor on each get() call, built with
 * DefaultThreadFactory.INSTANCE. Tasks on one executor run one at a time in submission order.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider implements ValueSupplier {
    public static Executor createExecutor()
    {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(DefaultThreadFactory.INSTANCE);
        Preconditions.checkNotNull(newSingleThreadExecutor);
        return newSingleThreadExecutor;
    }

    @Override
    public final Object get() {
        return createExecutor();
    }
}
