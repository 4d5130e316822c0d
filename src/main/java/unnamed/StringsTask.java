/*
 * Background task that passes its first String array to BankDirectory.loadString and wraps the
 * string returned.
 */
package unnamed;

public class StringsTask extends AsyncLoadTask<String[], Void, String> {

    public StringsTask(BankApi api, ProgressView progressView, OnCompleteListener<String> completeListener) {
        super(api, progressView, completeListener);
    }

    @Override
    protected TaskResult<String> loadInBackground(String[]... params) {
        return new TaskResult<>(BankDirectory.loadString(params[0]));
    }
}
