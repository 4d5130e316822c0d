/*
 * Static helpers over Realm's default instance: getRealm opens it, or logs the failure and returns
 * null, and getUnreadCount counts push messages through it.
 */
package unnamed;

import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;
import com.noveogroup.android.log.LoggerManager;

import io.realm.Realm;

/**
 * The Realm that keeps the push messages, and the count of the unread ones.
 */
public final class RealmProvider {
    private RealmProvider() {
    }

    /**
     * Null when the Realm cannot be opened.
     */
    public static Realm getRealm() {
        try {
            return Realm.getDefaultInstance();
        } catch (Exception e) {
            LoggerManager.getLogger().e("Error: %s", e.getMessage());
            return null;
        }
    }

    public static int getUnreadCount() {
        Realm realm = getRealm();
        if (realm == null) {
            // A Realm that cannot be opened reads as zero unread messages.
            return 0;
        }
        int count = (int) realm.where(PushMessageModel.class).equalTo("isReaded", false).count();
        // getUnreadCount opened this instance, so it closes it here.
        realm.close();
        return count;
    }
}
