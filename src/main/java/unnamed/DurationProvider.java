package unnamed;

/**
 * Subclasses supply a single duration, expressed in milliseconds as a long.
 */
public abstract class DurationProvider {
    public abstract long getDurationMillis();
}
