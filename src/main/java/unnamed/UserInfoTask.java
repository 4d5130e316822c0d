/*
 * loadInBackground asks BankApi for the client info and then the accounts, and wraps both in one
 * UserInfoResult inside a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ClientInfo;

import java.util.List;

/**
 * Loads what a screen shows about the user: his info (rest/personal/client_info) and his accounts
 * (rest/personal/account).
 */
public class UserInfoTask extends AsyncLoadTask<Void, Void, UserInfoTask.UserInfoResult> {
    public UserInfoTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<UserInfoResult> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<UserInfoResult> loadInBackground(Void... params) {
        // The requests run one after the other in argument order; if getClientInfo throws,
        // getAccounts is never called.
        return new TaskResult<>(new UserInfoResult(bankApi.getClientInfo(), bankApi.getAccounts()));
    }

    /**
     * An immutable pair: user holds the client info and details holds the account list, both
     * exactly as the API returned them.
     */
    public static class UserInfoResult {
        private final ClientInfo user;
        private final List<Account> details;

        UserInfoResult(ClientInfo user, List<Account> details) {
            this.user = user;
            this.details = details;
        }

        public ClientInfo getUser() {
            return user;
        }

        public List<Account> getDetails() {
            return details;
        }
    }
}
