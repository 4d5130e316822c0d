package unnamed;

/** Written for StatusApiClient and UnsupportedResultCallback: a settings request; no members are called. */
public class SettingsRequest {
}
