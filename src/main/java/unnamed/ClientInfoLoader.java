/*
 * Loads client information in loadInBackground by asking BankDirectory and wrapping the answer in
 * a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.ClientInfo;

public class ClientInfoLoader extends AsyncTaskBase<Void, Void, ClientInfo> {
    public ClientInfoLoader(BankApi api, ProgressView view, OnCompleteListener<ClientInfo> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<ClientInfo> loadInBackground(Void... params) {
        return new TaskResult<>(BankDirectory.getClientInfo());
    }
}
