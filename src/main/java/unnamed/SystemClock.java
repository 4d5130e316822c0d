/*
 * Clock backed directly by System.currentTimeMillis, reached through a single lazily created
 * instance from getInstance.
 */
package unnamed;

/**
 * Часы на основе System.currentTimeMillis
 */
public class SystemClock implements Clock {

    private static SystemClock instance;

    private SystemClock() {
    }

    public static SystemClock getInstance() {
        if (instance == null) {
            instance = new SystemClock();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock time, so values can jump when the device clock is changed.
        return System.currentTimeMillis();
    }
}
