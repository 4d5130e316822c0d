/*
 * Queues one sync pass on the given executor. Inside errorSink.execute, the pass hands each
 * transport context stored in the repository to the listener, as a callable that returns null.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import java.util.concurrent.Executor;

public class SyncDispatcher {
    final EventStore repository;
    final OperationListener syncer;
    final Callables errorSink;
    private final Executor executor;

    SyncDispatcher(Executor executor, EventStore repository, OperationListener syncer, Callables errorSink){
        this.executor = executor;
        this.repository = repository;
        this.syncer = syncer;
        this.errorSink = errorSink;
    }

    public void runSync() {
        // Schedules every stored context for its first attempt.
        executor.execute(() -> errorSink.execute(() -> {
            for (TransportContext context : repository.getTransportContexts()) {
                syncer.onResult(context, 1);
            }
            return null;
        }));
    }
}
