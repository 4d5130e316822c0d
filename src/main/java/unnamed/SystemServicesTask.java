/*
 * Background task that loads SystemServices without any input and hands them to the completion
 * listener as a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.SystemServices;

public class SystemServicesTask extends AsyncLoadTask<Void, Void, SystemServices> {
    public SystemServicesTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SystemServices> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override  // unnamed.AsyncLoadTask
    protected TaskResult<SystemServices> loadInBackground(Void... params) {
        // Reads from the static BankDirectory.getSystemServices; the BankApi given to the
        // constructor is not used here.
        return new TaskResult<>(BankDirectory.getSystemServices());
    }
}
