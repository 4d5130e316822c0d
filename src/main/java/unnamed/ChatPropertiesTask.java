/*
 * Load task whose loadInBackground step fetches chat properties from the bank API and wraps them
 * in a TaskResult. The progress view and listener are handed to the base class.
 */
package unnamed;

import com.renteto.isimplemobile.model.ChatProperties;

public class ChatPropertiesTask extends AsyncLoadTask<Void, Void, ChatProperties> {

    public ChatPropertiesTask(BankApi api, ProgressView progressView, OnCompleteListener<ChatProperties> onCompleteListener) {
        super(api, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<ChatProperties> loadInBackground(Void... params) {
        return new TaskResult<>(bankApi.getChatProperties());
    }
}
