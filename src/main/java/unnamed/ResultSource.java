package unnamed;

/** Written for ResultCallback2: a source of results; the result type is only named there. */
public interface ResultSource {
    /** A result handed to ResultCallback2; no members are called. */
    interface Result {
    }
}
