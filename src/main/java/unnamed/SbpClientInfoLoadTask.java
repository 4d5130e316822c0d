package unnamed;

import com.renteto.isimplemobile.model.transferbyphone.SbpClientInfo;

public class SbpClientInfoLoadTask extends AsyncLoadTask<Void, Void, SbpClientInfo> {

    public SbpClientInfoLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<SbpClientInfo> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<SbpClientInfo> doInBackground(Void... params) {
        // An exception from identifySbpClient() is not caught here; only a returned value is
        // wrapped.
        TaskResult<SbpClientInfo> sbpClientInfoTaskResult = new TaskResult<>(bankApi.identifySbpClient());
        return sbpClientInfoTaskResult;
    }
}
