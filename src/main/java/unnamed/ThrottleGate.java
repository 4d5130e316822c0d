/*
 * Lets a call through at most once per interval, measured against the wall clock under a lock.
 */
package unnamed;

public final class ThrottleGate {

    private final Object lock = new Object();

    /**
     * Starting at Long.MIN_VALUE puts the first sum far below any clock reading, so the first call
     * passes. With 1.5 seconds (1500 ms) and a pass at 10000, a call at 11000 fails and one at
     * 11500 passes.
     */
    private long lastTime = Long.MIN_VALUE;

    private final long intervalMillis;

    public ThrottleGate(double durationSeconds) {
        intervalMillis = Math.round(durationSeconds * 1000.0);
    }

    public final boolean tryAcquire() {
        synchronized (lock) {
            long currentTime = System.currentTimeMillis();
            if (lastTime + intervalMillis > currentTime) {
                return false;
            }
            lastTime = currentTime;
            return true;
        }
    }
}
