package unnamed;

/** Written for ApiFeature: holds the client type that features are matched against. */
public interface ConnectionManager {
    /** A connected client; ApiFeature only names it. */
    interface ConnectionFailedListener<T> {
    }
}
