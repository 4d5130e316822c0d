/*
 * Loads stored push messages from Realm and hands them to a listener newest first, and can delete
 * all stored data. Each operation opens its own Realm instance and closes it when done; loads copy
 * the objects out first so the list stays usable after closing.
 */
package unnamed;

import android.content.Context;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PushMessageRepository {

    private final Context context;
    private final PushMessagesListener listener;
    private final BankApi repository = MyApplication.getInstance().createRequest();
    private Comparator<PushMessageModel> comparator;

    protected void clearAll() {
        Realm realm = RealmProvider.getRealm();
        if (realm == null) {
            return;
        }

        // realm.deleteAll removes every object of every type in this Realm, not only push
        // messages; the reload afterwards sends the listener the emptied list.
        realm.executeTransaction(realm1 -> {
            deleteAll(realm1);
        });

        loadSortedMessages();
        realm.close();
    }

    private void loadSortedMessages() {
        final Realm realm = RealmProvider.getRealm();

        if (realm != null) {
            // copyFromRealm detaches the results, which is what lets the realm close before
            // sorting and delivery.
            List<PushMessageModel> messages = realm.copyFromRealm(new ArrayList(realm.where(PushMessageModel.class).findAll()));
            realm.close();
            // Reversing the ascending date comparison puts the newest message first.
            Collections.sort(messages, Collections.reverseOrder(comparator));
            listener.onMessages(messages);
        }
    }

    private static void deleteAll(final Realm realm) {
        realm.deleteAll();
    }

    public void release() {
    }

    /**
     * Compares two push messages by date.
     */
    private static int compareByDate(PushMessageModel first, PushMessageModel second) {
        return first.getDate().compareTo(second.getDate());
    }


    public void reload() {
        loadSortedMessages();
    }

    PushMessageRepository(final Context context, final PushMessagesListener listener) {
        this.listener = listener;
        this.context = context;
        this.comparator = (model1, model2) -> compareByDate(model1, model2);
    }
}
