package unnamed;

public class PingTask2 extends AsyncLoadTask<String, Void, Void> {

    public PingTask2(BankApi api, ProgressView view, OnCompleteListener<Void> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<Void> loadInBackground(String... params) {
        // params[0] must be the document id; an empty array throws.
        String documentId = params[0];
        bankApi.cancelSbpTransferPull(documentId);
        return new TaskResult<>();
    }
}
