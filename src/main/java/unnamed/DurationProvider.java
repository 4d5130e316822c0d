package unnamed;

/**
 * Subclasses read a clock in nanoseconds, counted from a fixed but arbitrary origin.
 */
public abstract class DurationProvider {
    public abstract long readNanos();
}
