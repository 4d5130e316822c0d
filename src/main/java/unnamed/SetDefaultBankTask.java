/*
 * Background task that passes one SbpSetDefaultBankCreateModel to bankApi.createSetDefaultBank and
 * wraps the returned SbpSetDefaultBankIdDocument in a TaskResult. The api, progress view and
 * completion listener are handed to AsyncTaskBase.
 */
package unnamed;

import com.renteto.isimplemobile.model.SbpSetDefaultBankCreateModel;
import com.renteto.isimplemobile.model.SbpSetDefaultBankIdDocument;

public class SetDefaultBankTask extends AsyncTaskBase<SbpSetDefaultBankCreateModel, Void, SbpSetDefaultBankIdDocument> {

    public SetDefaultBankTask(BankApi api,
                              ProgressView callback,
                              OnCompleteListener<SbpSetDefaultBankIdDocument> listener) {
        super(api, callback, listener);
    }

    @Override
    protected TaskResult<SbpSetDefaultBankIdDocument> loadInBackground(SbpSetDefaultBankCreateModel... param) {
        return new TaskResult<>(bankApi.createSetDefaultBank(param[0]));
    }
}
