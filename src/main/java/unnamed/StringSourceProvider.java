package unnamed;

/**
 * Supplies a string asynchronously through a PendingTask instead of returning it directly.
 */
public interface StringSourceProvider {
    public PendingTask<String> getStringSource();
}
