/*
 * Holds completion listeners for a task and hands each one the finished task once. drain polls and
 * removes listeners under a lock but calls them outside it, and the draining flag makes a second
 * drain, whether concurrent or reentrant from a listener, return at once while one is running.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import java.util.ArrayDeque;
import java.util.Queue;

final class ListenerQueue<ResultT> {
    private final Object lock = new Object();
    private Queue<TaskCompletionListener<ResultT>> listeners;
    private boolean draining;

    ListenerQueue() {
    }

    public final void drain(Task<ResultT> task) {
        synchronized (this.lock) {
            if (this.listeners == null || this.draining) {
                return;
            }
            this.draining = true;
        }

        // Listeners added while this loop runs are still polled before it stops.
        while (true) {
            TaskCompletionListener<ResultT> listener;
            synchronized (this.lock) {
                listener = this.listeners.poll();
                if (listener == null) {
                    this.draining = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }

    public final void addListener(TaskCompletionListener<ResultT> listener) {
        synchronized (this.lock) {
            if (this.listeners == null) {
                this.listeners = new ArrayDeque<>();
            }

            this.listeners.add(listener);
        }
    }
}
