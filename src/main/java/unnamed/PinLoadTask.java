/*
 * Background load that passes a PIN and its confirmation to BankApi.getPinParameters and wraps the
 * answer in a PinResult inside a TaskResult.
 */
package unnamed;

import com.renteto.isimplemobile.model.pin.PinParameters;

public class PinLoadTask extends AsyncLoadTask<PinLoadTask.PinInput, Void, PinLoadTask.PinResult> {
    public PinLoadTask(BankApi bankApi, ProgressView progressView,OnCompleteListener<PinResult> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<PinResult> loadInBackground(PinInput... params) throws ServerException {
        // Only params[0] is read, and a ServerException from the call propagates out.
        return  new TaskResult<>(new PinResult(bankApi.getPinParameters(params[0].pin, params[0].confirmation)));
    }


    public static class PinInput{
        String pin;
        String confirmation;

        public PinInput(String pin,String confirmation) {
            this.pin = pin;
            this.confirmation = confirmation;
        }
    }

    /**
     * Not static, so each PinResult holds a reference to the task that made it.
     */
    public class PinResult{
        PinParameters parameters;

        public PinResult(PinParameters parameters) {
            this.parameters = parameters;
        }

        public PinParameters getParameters() {
            return parameters;
        }
    }
}
