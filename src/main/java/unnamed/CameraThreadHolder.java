/*
 * Shares one background HandlerThread among callers and counts how many hold it open.
 * acquireAndPost raises the count and queues work, post queues more work while the count is
 * positive, and release lowers it, quitting the thread once the count returns to exactly zero. The
 * thread is created lazily on the first post after an acquire, so the next acquire after a full
 * release gets a fresh thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

class CameraThreadHolder {
    private static CameraThreadHolder instance;
    private Handler handler;
    private HandlerThread thread;
    private int openCount = 0;
    private final Object lock = new Object();

    private CameraThreadHolder() {
    }

    private void ensureStarted() {
        synchronized (lock) {
            if (handler == null) {
                // Posting needs at least one open holder, so a plain post before any
                // acquireAndPost, or after the last release, throws.
                if (openCount <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                thread = new HandlerThread("CameraThread");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    public static CameraThreadHolder getInstance() {
        if (instance == null) {
            instance = new CameraThreadHolder();
        }
        return instance;
    }

    private void stopThread() {
        synchronized (lock) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }

    protected void release() {
        synchronized (lock) {
            openCount--;
            if (openCount == 0) {
                stopThread();
            }
        }
    }

    protected void post(Runnable runnable) {
        synchronized (lock) {
            ensureStarted();
            handler.post(runnable);
        }
    }

    protected void acquireAndPost(Runnable runnable) {
        synchronized (lock) {
            openCount++;
            // Calling post while holding the lock is fine because Java monitors are reentrant.
            post(runnable);
        }
    }
}
