/*
 * Background task that fetches document settings from a fixed public endpoint and wraps the list
 * in a TaskResult for the listener given to AsyncLoadTask.
 */
package unnamed;

import com.renteto.isimplemobile.model.DocumentSetting;

import java.util.List;

public class CreateDocumentTask extends AsyncLoadTask<Object, Void, List<DocumentSetting>> {

    public CreateDocumentTask(BankApi api, ProgressView view, OnCompleteListener<List<DocumentSetting>> listener) {
        super(api, view, listener);
    }

    @Override
    protected TaskResult<List<DocumentSetting>> loadInBackground(Object... params) {
        // The params are ignored; the request uses the fixed path at the public auth level through
        // the static BankDirectory call, not through the api passed in.
        List<DocumentSetting> settings = BankDirectory.getDocumentSettings("rest/public/toyota/self_reg_cred_contract/create_document", AuthLevel.PUBLIC);
        return new TaskResult<>(settings);
    }
}
