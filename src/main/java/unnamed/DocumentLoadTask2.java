package unnamed;

import com.renteto.isimplemobile.model.BlockingDocument;

public class DocumentLoadTask2 extends AsyncLoadTask<String, Void, BlockingDocument> {

    public DocumentLoadTask2(BankApi bankApi, ProgressView progressView,
                             OnCompleteListener<BlockingDocument> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<BlockingDocument> loadInBackground(final String... params) {
        // Expects at least two params, the card number then the reason; fewer throws
        // ArrayIndexOutOfBoundsException on the background thread.
        String leftURL = params[0];
        String rightURL = params[1];
        return new TaskResult<BlockingDocument>(bankApi.createBlockingRequest(leftURL, rightURL));
    }
}
