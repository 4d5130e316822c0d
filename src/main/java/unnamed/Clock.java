package unnamed;

// Written for SystemClock, which implements it: the source of the current time.
public interface Clock {
    long currentTimeMillis();
}
