/*
 * Lets one thread wait for a single outcome: either callback counts the one-count latch down, and
 * await returns once that has happened, also when it happened before await was called.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

/** Written for Tasks.await: blocks until the task it listens to succeeds or fails. */
final class AwaitListener implements OnSuccessListener<Object>, OnFailureListener {
    private final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        latch.countDown();
    }

    void await() throws InterruptedException {
        latch.await();
    }
}
