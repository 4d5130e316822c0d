/*
 * Calls bankApi.identifySbpClient in the background and wraps the result in a TaskResult. Progress
 * display and completion reporting come from AsyncLoadTask through the constructor arguments.
 */
package unnamed;

import com.renteto.isimplemobile.model.transferbyphone.SbpClientInfo;

public class SbpClientInfoLoadTask extends AsyncLoadTask<Void, Void, SbpClientInfo> {

    public SbpClientInfoLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SbpClientInfo> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<SbpClientInfo> loadInBackground(Void... params) {
        TaskResult<SbpClientInfo> sbpClientInfoTaskResult = new TaskResult<>(bankApi.identifySbpClient());
        return sbpClientInfoTaskResult;
    }
}
