/*
 * Abstract holder of start, end, minimum and maximum values in nanoseconds.
 */
package unnamed;

public abstract class ElfProgramHeader {
    public long startNanos;

    public long endNanos;

    public long minNanos;

    public long maxNanos;
}
