/*
 * Runs the bank's password-change request in the background through AsyncLoadTask, wrapping its
 * answer in a TaskResult; the api, progress view and listener all go unchanged to the base class.
 */
package unnamed;

import com.renteto.isimplemobile.model.ChangePasswordModel;

/**
 * Loads the bank's password policy, with a new salt, that a password change starts from.
 */
public class LoadChangePasswordModelTask extends AsyncLoadTask<Void, Void, ChangePasswordModel> {

    public LoadChangePasswordModelTask(BankApi api, ProgressView view, OnCompleteListener<ChangePasswordModel> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<ChangePasswordModel> loadInBackground(Void... params) {
        return new TaskResult<>(bankApi.requestPasswordChangeV2());
    }
}
