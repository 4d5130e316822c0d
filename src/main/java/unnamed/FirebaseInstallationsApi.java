package unnamed;

/**
 * Gives a token, optionally forced to refresh, and an installation id, both asynchronous.
 */
public interface FirebaseInstallationsApi {
    Task2<com.google.firebase.installations.g> getToken(boolean forceRefresh);

    Task2<String> getId();
}
