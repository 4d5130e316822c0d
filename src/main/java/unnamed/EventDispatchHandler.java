/*
 * Delivers queued events on the handler's looper in time-limited batches. enqueue adds a pooled
 * message under the lock and posts a handler message only when none is scheduled, so at most one
 * is pending. handleMessage drains the queue until it is empty or maxDurationMs has passed, then
 * posts itself again to give the looper a turn. The scheduled flag, read and written under the
 * handler's monitor, is what links the two.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

final class EventDispatchHandler extends Handler {
    private final PooledMessageQueue queue;
    private final EventBus dispatcher;
    private final int maxDurationMs;
    private boolean scheduled;

    EventDispatchHandler(EventBus dispatcher, Looper looper, int i) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxDurationMs = i;
        this.queue = new PooledMessageQueue();
    }

    void enqueue(ObjectKeyPair objectKeyPair, Object value) {
        PooledMessage pool = PooledMessage.obtain(objectKeyPair, value);
        synchronized (this) {
            this.queue.enqueue(pool);
            if (!this.scheduled) {
                this.scheduled = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        // true once scheduled is settled: another message was posted, or it was cleared under the lock
        boolean rescheduled = false;
        try {
            long uptimeMillis = SystemClock.uptimeMillis();
            do {
                // The first poll is unlocked; an empty result is checked again under the lock
                // because enqueue may add an item without posting while scheduled is still true.
                PooledMessage pending = this.queue.poll();
                if (pending == null) {
                    synchronized (this) {
                        pending = this.queue.poll();
                        if (pending == null) {
                            scheduled = false;
                            rescheduled = true;
                            return;
                        }
                    }
                }
                dispatcher.deliver(pending);
            } while (SystemClock.uptimeMillis() - uptimeMillis < maxDurationMs);
            // Time budget used up with items left: a new message continues the batch later instead
            // of blocking the looper.
            if (!sendMessage(obtainMessage())) {
                throw new EventBusException("Could not send handler message");
            }
            rescheduled = true;
        } finally {
            // If delivery throws, scheduled is cleared so the next enqueue can post again.
            if (!rescheduled) {
                scheduled = false;
            }
        }
    }
}
