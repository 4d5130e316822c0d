/*
 * Callback that receives a whole list of push message models in one call.
 */
package unnamed;

import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;

import java.util.List;

public interface PushMessagesListener {
    void onMessages(List<PushMessageModel> messages);
}
