/*
 * Runs a background lookup of an ID document by id through BankDirectory and wraps the result in a
 * TaskResult. The first execute argument must be a Long, or the cast fails.
 */
package unnamed;

import com.renteto.isimplemobile.model.IdDocument;

public class LoadIdDocumentTask extends AsyncLoadTask<Object, Void, IdDocument> {

    public LoadIdDocumentTask(BankApi bankApi, ProgressView view, OnCompleteListener<IdDocument> listener) {
        super(bankApi, view, listener);
    }

    @Override
    protected TaskResult<IdDocument> loadInBackground(Object... args) {
        Long id = (Long) args[0];

        IdDocument doc = BankDirectory.getIdDocument(id);

        return new TaskResult<>(doc);
    }
}
