/*
 * Singleton duration source that reads the JVM's monotonic nanosecond timer, whose values mean
 * something only as differences.
 */
package unnamed;

public final class SystemNanoClock extends DurationProvider {
    private SystemNanoClock() {
    }

    @Override
    public long readNanos() {
        return System.nanoTime();
    }

    public static final SystemNanoClock INSTANCE = new SystemNanoClock();
}
