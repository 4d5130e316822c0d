/*
 * Adds nothing to AsyncTaskBase; subclasses still implement loadInBackground and get the same
 * progress and error handling.
 */
package unnamed;

/**
 * Loading task of a screen; see AsyncTaskBase.
 */
public abstract class AsyncLoadTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    public AsyncLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Result> listener) {
        super(bankApi, progressView, listener);
    }
}
