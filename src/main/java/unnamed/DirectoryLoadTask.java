/*
 * Loads six reference lists from BankDirectory in one AsyncLoadTask run and hands them to the
 * listener as a single Result. Only loadInBackground fills a Result, and callers read the lists
 * back through its getters.
 */
package unnamed;

import com.renteto.isimplemobile.model.NDS;
import com.renteto.isimplemobile.model.directory.BankOffice;
import com.renteto.isimplemobile.model.transferrur.PayIdentityDocType;
import com.renteto.isimplemobile.model.transferrur.PayStat;

import java.util.List;

public class DirectoryLoadTask extends AsyncLoadTask<Void, Void, DirectoryLoadTask.Result> {
    public DirectoryLoadTask(BankApi api, ProgressView progressView, OnCompleteListener<Result> listener) {
        super(api, progressView, listener);
    }

    /**
     * Result is an inner class, so it can be created only from a DirectoryLoadTask instance; its
     * fields are package-private and are set directly by loadInBackground.
     */
    public class Result {
        List<NDS> nds;
        List<PayStat> payStatsPrimary;
        List<PayStat> payStatsSecondary;
        List<PayStat> payStatsTertiary;
        List<PayIdentityDocType> docTypes;
        List<BankOffice> bankOffices;

        public List<BankOffice> getBankOffices() {
            return bankOffices;
        }
        public List<NDS> getNds() {
            return nds;
        }
        public List<PayStat> getPayStatsSecondary() { return payStatsSecondary; }
        public List<PayIdentityDocType> getDocTypes() { return docTypes; }
        public List<PayStat> getPayStatsPrimary() { return payStatsPrimary; }
        public List<PayStat> getPayStatsTertiary() { return payStatsTertiary; }
    }

    /**
     * The Void arguments are ignored and the lists are fetched one after another. An exception
     * from any BankDirectory call is not caught here, so in that case no Result is returned.
     */
    @Override
    protected TaskResult<Result> loadInBackground(Void... voids) {
        Result result = new Result();

        // наполняем все справочники
        result.nds = BankDirectory.getNdsList();
        result.payStatsPrimary = BankDirectory.getPayStatsPrimary();
        result.payStatsSecondary = BankDirectory.getPayStatsSecondary();
        result.payStatsTertiary = BankDirectory.getPayStatsTertiary();
        result.docTypes = BankDirectory.getIdentityDocTypes();
        result.bankOffices = BankDirectory.getBankOffices();

        // The result wraps whatever lists BankDirectory returned, without checking them.
        TaskResult<Result> taskResult = new TaskResult<>(result);

        return taskResult;
    }
}
