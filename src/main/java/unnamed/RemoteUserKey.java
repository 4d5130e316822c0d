/*
 * Wraps a MediaSessionManager.RemoteUserInfo for use as a key. The info is built either from a
 * package name, pid and uid, or taken as given. Two keys are equal when their wrapped infos are
 * equal, and the hash comes from that same info.
 */
package unnamed;

import android.media.session.MediaSessionManager;

final class RemoteUserKey implements RemoteUserInfoHolder {
    final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    RemoteUserKey(String packageName, int pid, int uid) {
        this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    RemoteUserKey(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.remoteUserInfo = remoteUserInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteUserKey)) {
            return false;
        }
        RemoteUserKey that = (RemoteUserKey) obj;
        return remoteUserInfo.equals(that.remoteUserInfo);
    }

    @Override
    public int hashCode() {
        // Hashing the single field that equals compares keeps hashCode consistent with equals.
        return androidx.core.util.ObjectsCompat.hash(remoteUserInfo);
    }
}
