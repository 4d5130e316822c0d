package unnamed;

import com.renteto.isimplemobile.model.pfm.PingResult;

/**
 * Runs the PFM server ping in the background and wraps its value in a TaskResult.
 */
public class PingTask extends AsyncLoadTask<Void, Void, PingResult> {

    public PingTask(BankApi api, ProgressView errorHandler, OnCompleteListener<PingResult> onCompleteListener) {
        super(api, errorHandler, onCompleteListener);
    }

    @Override
    protected TaskResult<PingResult> loadInBackground(Void... params) {
        return new TaskResult<>(bankApi.ping());
    }
}
