/*
 * Lets a caller block until a single result or failure arrives. Either callback counts down a
 * latch of one, and await then returns.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import java.util.concurrent.CountDownLatch;

final class LatchWaiter implements ResultCallback6, OnFailureListener {
    private final CountDownLatch latch;

    LatchWaiter(byte[] marker) {
        this.latch = new CountDownLatch(1);
    }

    @Override
    public final void onResult(Object obj) {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        latch.countDown();
    }

    public final void await() throws InterruptedException {
        // Returns at once if a callback has already fired, and blocks otherwise.
        latch.await();
    }
}
