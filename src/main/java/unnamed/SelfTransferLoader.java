/*
 * Background task that gathers, for one document, everything needed for a self transfer. It loads
 * either the credit payment or the self transfer parameters, depending on useCurrentAccounts. It
 * then loads the document for the account id in params[0] and looks up the document's debit and
 * correspondent accounts among the product lists of those parameters. Only when both accounts are
 * found and their currencies differ does it fetch the currency comparison, the rate and, if both
 * amounts are present, a conversion; the has flags in Result record which of these were filled. A
 * useful tip is fetched on every run.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.Conversion;
import com.renteto.isimplemobile.model.CurrencyRate;
import com.renteto.isimplemobile.model.UsefulTip;
import com.renteto.isimplemobile.model.selftransfer.CurrencyComparison;
import com.renteto.isimplemobile.model.selftransfer.DocumentModel;
import com.renteto.isimplemobile.model.selftransfer.SelfTransferParameters;

public class SelfTransferLoader extends AsyncLoadTask<SelfTransferLoader.Params, Void, SelfTransferLoader.Result> {
    /**
     * true loads credit payment parameters, false loads self transfer parameters.
     */
    private boolean useCurrentAccounts;

    public SelfTransferLoader(BankApi bankApi, ProgressView progressView,
                              OnCompleteListener<Result> listener, boolean useCurrentAccounts) {
        super(bankApi, progressView, listener);
        this.useCurrentAccounts = useCurrentAccounts;
    }

    public static class Params {
        private String accountId;

        public Params(String accountId) {
            this.accountId = accountId;
        }

        static String getAccountId(Params params) {
            return params.accountId;
        }
    }

    @Override
    protected TaskResult<Result> loadInBackground(Params... params) {
        Result result = new Result();
        result.transferParameters = this.useCurrentAccounts?bankApi.getCreditPaymentParameters():bankApi.getSelfTransferParameters();
        // Only the first Params element is read; any others are ignored, and an empty array
        // throws.
        result.document = bankApi.getDocumentModelById(Params.getAccountId(params[0]));
        ContentItem accItem = null;
        // An empty or null id skips the search and leaves accItem null, which also skips every
        // currency request below.
        if (!TextUtils.isEmpty(result.document.getAccId())) {
            for (ContentItem contentItem : result.transferParameters.getAccIdProducts().getAll()) {
                if (contentItem.getId().equals(result.document.getAccId())) {
                    accItem = contentItem;
                    break;
                }
            }
        }
        ContentItem corrItem = null;
        if (!TextUtils.isEmpty(result.document.getCorrAccId())) {
            for (ContentItem contentItem : result.transferParameters.getCorrAccIdProducts().getAll()) {
                if (contentItem.getId().equals(result.document.getCorrAccId())) {
                    corrItem = contentItem;
                    break;
                }
            }
        }
        // With matching currencies or a missing account, comparison, rate and conversion stay null
        // and their flags stay false.
        if (accItem!=null && corrItem!=null && !accItem.getCurrencyCode().equals(corrItem.getCurrencyCode())) {
            result.hasComparison = true;
            result.comparison = bankApi.getCurrencyComparison(accItem.getCurrencyCode(),corrItem.getCurrencyCode());
            result.hasRate = true;
            result.currencyRate = bankApi.getCurrencyRate(accItem.getCurrencyCode(),corrItem.getCurrencyCode());
            if (!TextUtils.isEmpty(result.document.getAmount()) && !TextUtils.isEmpty(result.document.getPayAmount())) {
                result.hasConversion = true;
                // The amount sent depends on which side is in the document currency. For example,
                // with a RUB debit account, a USD correspondent account and currCode RUB, the call
                // is getConversion(USD, RUB, RUB, payAmount); otherwise it passes USD and the
                // document amount.
                if (accItem.getCurrencyCode().equals(result.document.getCurrCode())) {
                    result.conversion = bankApi.getConversion(corrItem.getCurrencyCode(),accItem.getCurrencyCode(), accItem.getCurrencyCode(), result.document.getPayAmount());
                } else {
                    result.conversion = bankApi.getConversion(corrItem.getCurrencyCode(),accItem.getCurrencyCode(), corrItem.getCurrencyCode(), result.document.getAmount());
                }
            }
        }
        // Fetched on every run whatever the currency outcome, with fixed section and key names.
        result.usefulTip = bankApi.getUsefulTip("ibankfl","doc_pay_selffree");
        return new TaskResult<>(result);
    }

    /**
     * Filled field by field inside loadInBackground; the is...Set methods tell a caller which
     * optional parts were requested, because the unset ones remain null.
     */
    public class Result {
        SelfTransferParameters transferParameters;
        DocumentModel document;
        boolean hasComparison;
        CurrencyComparison comparison;
        boolean hasConversion;
        Conversion conversion;
        boolean hasRate;
        CurrencyRate currencyRate;
        UsefulTip usefulTip;

        public CurrencyComparison getComparison() {
            return comparison;
        }

        public Conversion getConversion() {
            return conversion;
        }

        public DocumentModel getDocument() {
            return document;
        }

        public SelfTransferParameters getTransferParameters() {
            return transferParameters;
        }

        public CurrencyRate getCurrencyRate() {
            return currencyRate;
        }

        public UsefulTip getUsefulTip() {
            return usefulTip;
        }

        public boolean isComparisonSet() {
            return hasComparison;
        }

        public boolean isConversionSet() {
            return hasConversion;
        }

        public boolean isRateSet() {
            return hasRate;
        }
    }
}
