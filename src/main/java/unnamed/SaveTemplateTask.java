/*
 * Runs the API call with three string parameters and reports true once the call returns.
 */
package unnamed;

/**
 * Saves a sent document as a template: execute(documentId, name, description).
 */
public class SaveTemplateTask extends AsyncLoadTask<String, Void, Boolean> {

    public SaveTemplateTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Boolean> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<Boolean> loadInBackground(String... params) {
        // Needs at least three params, in the order document id, name, description, or indexing
        // throws.
        bankApi.createTemplate(params[0], params[1], params[2]);
        return new TaskResult<>(true);
    }
}
