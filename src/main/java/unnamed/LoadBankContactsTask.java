/*
 * Background task that fetches the bank contact list from the directory and wraps it in a task
 * result. The bank API, progress view and completion listener are passed unchanged to the base
 * load task.
 */
package unnamed;

import com.renteto.isimplemobile.model.contacts.BankContact;

import java.util.List;

public class LoadBankContactsTask extends AsyncLoadTask<Void, Void, List<BankContact>> {

    public LoadBankContactsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<BankContact>> listener) {
        super(bankApi, progressView, listener);
    }

    @Override
    protected TaskResult<List<BankContact>> loadInBackground(Void... voids) {
        return new TaskResult<>(BankDirectory.getBankContacts());
    }
}
