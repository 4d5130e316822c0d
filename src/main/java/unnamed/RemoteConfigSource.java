package unnamed;

// Written for RemoteConfigJsObject and RemoteConfigGetter, which call it: remote config values by key.
public interface RemoteConfigSource {
    /** The value for the key, or null when there is none. */
    Object getValue(String key);
}
