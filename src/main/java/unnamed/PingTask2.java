package unnamed;

public class PingTask2 extends AsyncLoadTask<String, Void, Void> {

    public PingTask2(BankApi api, ProgressView view, OnCompleteListener<Void> listener) {
        super(api, view, listener);
    }

    @Override
    public TaskResult<Void> doInBackground(String... params) {
        // params[0] must be the URL; an empty array throws.
        String url = params[0];
        BankDirectory.ping(url);
        return new TaskResult<>();
    }
}
