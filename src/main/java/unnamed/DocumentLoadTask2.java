package unnamed;

import com.renteto.isimplemobile.model.BlockingDocument;

public class DocumentLoadTask2 extends AsyncLoadTask<String, Void, BlockingDocument> {

    public DocumentLoadTask2(BankApi bankApi, ProgressView progressView,
                             OnCompleteListener<BlockingDocument> onCompleteListener) {
        super(bankApi, progressView, onCompleteListener);
    }

    @Override
    protected TaskResult<BlockingDocument> doInBackground(final String... params) {
        // Expects at least two params, left URL then right URL; fewer throws
        // ArrayIndexOutOfBoundsException on the background thread.
        String leftURL = params[0];
        String rightURL = params[1];
        return new TaskResult<BlockingDocument>(BankDirectory.loadBlockingDocument(leftURL, rightURL));
    }
}
