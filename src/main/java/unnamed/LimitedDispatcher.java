// Written for the copies that call it: the view of a dispatcher that Dispatcher2.limitedParallelism gives.
package unnamed;

import java.util.ArrayDeque;

import kotlin.coroutines.CoroutineContext;

/**
 * Runs the blocks given to it on the underlying dispatcher, with at most parallelism of them at
 * once; the rest wait in order.
 */
final class LimitedDispatcher extends Dispatcher2 {
    private final Dispatcher2 dispatcher;
    private final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    /**
     * Counts workers handed to the underlying dispatcher that have not yet found the queue empty;
     * it is read and changed only under the queue's lock and never rises above parallelism.
     */
    private int running;

    LimitedDispatcher(Dispatcher2 dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        synchronized (queue) {
            queue.add(block);
            // The block is queued before this check, so a running worker will pick it up: with
            // parallelism 2 and two workers running, a third block only waits.
            if (running >= parallelism) {
                return;
            }
            running++;
        }
        // Called outside the lock, so the underlying dispatcher never runs while the queue is
        // held.
        dispatcher.dispatch(context, this::drain);
    }

    /** One worker: runs queued blocks until none is left. */
    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    // The count drops in the same locked step that finds the queue empty, so a
                    // racing dispatch either has its block polled here or starts a new worker.
                    running--;
                    return;
                }
            }
            next.run();
        }
    }
}
