/*
 * Time source in milliseconds; INSTANCE is the shared SystemClock implementation.
 */
package unnamed;

// Written for SystemClock, which implements it, and TransportConstants: the source of the current time.
public interface Clock {
    Clock INSTANCE = SystemClock.getInstance();

    long currentTimeMillis();
}
