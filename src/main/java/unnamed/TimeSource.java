/*
 * Supplies elapsed time, a start time and a timestamp, each in milliseconds.
 */
package unnamed;

public interface TimeSource {
    long getElapsedMs();

    long getStartTimeMs();

    long getTimestampMs();
}
