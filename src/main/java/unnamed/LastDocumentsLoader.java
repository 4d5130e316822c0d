/*
 * Background task that fetches an account's recent documents through BankDirectory. It takes one
 * Params and keeps it for later reading. It runs the filtered query when any filter is set, and
 * otherwise the plain account-and-currency query. The result is wrapped in a TaskResult for the
 * AsyncLoadTask base to deliver.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.model.LastDocument;

import java.util.Date;
import java.util.List;

public class LastDocumentsLoader extends AsyncLoadTask<LastDocumentsLoader.Params, Void, List<LastDocument>> {
    /**
     * Null until loadInBackground runs, then the Params of the latest run, which getParams
     * returns.
     */
    private Params request;

    public LastDocumentsLoader(BankApi api, ProgressView progressView,
                               OnCompleteListener<List<LastDocument>> onCompleteListener) {
        super(api, progressView, onCompleteListener);
    }

    public Params getParams() {
        return request;
    }

    @Override
    protected TaskResult<List<LastDocument>> loadInBackground(Params... params) {
        // Only the first Params is used, so execute must be given at least one.
        request = params[0];
        if (request.hasFilters()) {
            return new TaskResult<>(BankDirectory.getFilteredLastDocuments(request.accountNumber, request.currency,
                    request.filter,
                    request.minAmount,
                    request.maxAmount,
                    request.fromDate,
                    request.toDate,
                    request.flagOne,
                    request.flagTwo,
                    request.flagThree));
        } else {
            return new TaskResult<>(BankDirectory.getLastDocuments(request.accountNumber, request.currency));
        }
    }

    public static class Params {
        String accountNumber;
        String currency;
        String filter;
        Double minAmount;
        Double maxAmount;
        Date fromDate;
        Date toDate;
        boolean flagOne;
        boolean flagTwo;
        boolean flagThree;

        public Params(String accountNumber, String currency, String filter,
                      Double minAmount, Double maxAmount,
                      Date fromDate, Date toDate,
                      boolean flagOne, boolean flagTwo, boolean flagThree) {
            this.accountNumber = accountNumber;
            this.currency = currency;
            this.filter = filter;
            this.minAmount = minAmount;
            this.maxAmount = maxAmount;
            this.fromDate = fromDate;
            this.toDate = toDate;
            this.flagOne = flagOne;
            this.flagTwo = flagTwo;
            this.flagThree = flagThree;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        /**
         * Non-empty filter text, any amount or date bound, or any set flag selects the filtered
         * query. With filter "", all bounds null and all flags false, the unfiltered query runs. A
         * minAmount of 0.0 on its own is still non-null, so it counts as a filter.
         */
        boolean hasFilters() {
            return !TextUtils.isEmpty(filter)
                    || minAmount != null
                    || maxAmount != null
                    || fromDate != null
                    || toDate != null
                    || flagOne
                    || flagTwo
                    || flagThree;
        }
    }
}
