package unnamed;

/**
 * A key for the remote user of a media session (RemoteUserKey).
 */
interface RemoteUserInfoHolder {
}
