/*
 * Drives a form for moving money between two of the client's accounts. It loads the selectable
 * accounts or a saved template, decides whether the source and target currencies differ, and
 * fetches rates, conversions and commission through background tasks. Each task reports to a
 * private result handler that updates the view, and several handlers end in updateConversionState,
 * which may start a rate request. The document to send lives in documentHolder and is filled from
 * the view just before saving. The holder's flag travels with the save request and is reset when
 * the save result arrives.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.Commission;
import com.renteto.isimplemobile.model.Conversion;
import com.renteto.isimplemobile.model.CurrencyRate;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.UsefulTip;
import com.renteto.isimplemobile.model.selftransfer.CurrencyComparison;
import com.renteto.isimplemobile.model.selftransfer.CurrencyComparisonResult;
import com.renteto.isimplemobile.model.selftransfer.DocumentModel;
import com.renteto.isimplemobile.model.selftransfer.SelfTransferParameters;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

public class TransferFormPresenter {
    protected static final Logger LOGGER = LoggerManager.getLogger();
    protected final BankApi apiClient = MyApplication.getInstance().createRequest();

    /**
     * Passed to the loaders and the save task. It also makes fillDocumentFields write an exchange
     * amount, and makes ProductsTask load credit-payment parameters instead of self-transfer ones.
     */
    protected boolean forceRefresh;
    /**
     * Set by saveAsTemplate or submit just before startSaveTask. onSaveResult reads it to choose
     * between onTemplateSaved and showing the confirmation.
     */
    protected boolean isTemplate;
    protected ConfirmationPresenter2 documentActions;
    protected DocumentHolder documentHolder;
    protected TransferFormView view;

    /**
     * A non-empty id makes startLoading open that template, and saveAsTemplate writes this id back
     * into the document.
     */
    private String templateId;

    private ProductsTask productsTask;

    private SelfTransferLoader templateLoadTask;

    private ConversionTask conversionTask;

    private RateTask rateTask;

    private CommissionTask commissionTask;

    private SelfTransferTask saveTask;

    private DocumentListener listener;

    /**
     * The document received from the template loader; it stays null when products were loaded
     * instead.
     */
    private DocumentModel document;

    /**
     * forceRefresh keeps its default of false with this constructor.
     */
    public TransferFormPresenter(TransferFormView view, String id, DocumentListener documentListener) {
        init(view, id, documentListener);
    }

    public TransferFormPresenter(TransferFormView view, String id, DocumentListener documentListener, boolean refresh) {
        this.forceRefresh = refresh;
        init(view, id, documentListener);
    }

    /**
     * Copies the view's current choices into the held document. It dereferences both accounts and
     * the source amount, and the target amount when converting, so these must be present. The id
     * is cleared so that a plain submit creates a new document; saveAsTemplate restores it
     * afterwards.
     */
    private void fillDocumentFields() {
        // A same-currency transfer carries no currency code.
        if (!isConversionNeeded()) {
            documentHolder.getDocument().setCurrCode(null);
        }

        String str = null;
        documentHolder.getDocument().setId(null);

        documentHolder.getDocument().setAccId(view.getSourceAccount().getId());
        documentHolder.getDocument().setCorrAccId(view.getTargetAccount().getId());
        // amount is the credited sum: the target amount when converting, otherwise the source
        // amount. payAmount is always the debited source sum. Example: 100.0 USD to EUR with a
        // target of 92.5 gives amount "92.5" and payAmount "100.0".
        Double amount = isConversionNeeded() ? view.getTargetAmount() : view.getSourceAmount();
        documentHolder.getDocument().setAmount(Double.toString(amount.doubleValue()));
        documentHolder.getDocument().setPayAmount(Double.toString(view.getSourceAmount().doubleValue()));
        documentHolder.getDocument().setAgreeRules(view.getAgreeRules());
        // The exchange amount is written only in forceRefresh mode; otherwise it is reset to null.
        if (forceRefresh) {
            str = Double.toString(view.getSourceAmount().doubleValue());
        }
        documentHolder.getDocument().setExchangeAmount(str);
    }

    /**
     * Commission uses the same credited and debited pair as fillDocumentFields. A restart replaces
     * the stored task reference.
     */
    private void startCommissionTask() {
        this.commissionTask = new CommissionTask(this.apiClient, this.view.createErrorHandler(), result -> onCommissionResult(result));
        CommissionTask commissionLoader = this.commissionTask;
        commissionLoader.execute(new CommissionTask.CommissionParams[]{new CommissionTask.CommissionParams(view.getSourceAccount().getId(), this.view.getTargetAccount().getId(), (isConversionNeeded() ? this.view.getTargetAmount() : this.view.getSourceAmount()).doubleValue(), view.getSourceAmount().doubleValue())});
    }

    /**
     * currency names the side the amount is given in. onConversionResult puts the answer on a side
     * by comparing its currency with the source account's currency.
     */
    private void startConversionTask(String currency, double amount) {
        this.conversionTask = new ConversionTask(this.apiClient, this.view.createErrorHandler(), result -> onConversionResult(result));
        ConversionTask conversionTask = this.conversionTask;
        conversionTask.execute(new ConversionTask.ConversionParams[]{new ConversionTask.ConversionParams(this.view.getTargetAccount().getCurrencyCode(), this.view.getSourceAccount().getCurrencyCode(), currency, amount)});
    }

    /**
     * The rate is requested from the source (debit) currency to the target (credit) currency.
     */
    private void startRateTask() {
        this.rateTask = new RateTask(this.apiClient, this.view.createErrorHandler(), result -> onRateResult(result));
        RateTask rateTask = this.rateTask;
        rateTask.execute(new RateTask.RateParams[]{new RateTask.RateParams(this.view.getSourceAccount().getCurrencyCode(), this.view.getTargetAccount().getCurrencyCode())});
    }

    /**
     * A template id takes precedence; accounts are loaded directly only when the form is new.
     */
    private void loadProductsOrTemplate() {
        if (hasTemplateId()) {
            this.templateLoadTask = new SelfTransferLoader(this.apiClient, this.view.createErrorHandler(), result -> onTemplateResult(result), this.forceRefresh);
            this.templateLoadTask.execute(new SelfTransferLoader.Params[]{new SelfTransferLoader.Params(this.templateId)});
            return;
        }
        this.productsTask = new ProductsTask(this.apiClient, this.view.createErrorHandler(), result -> onProductsResult(result), this.forceRefresh);
        this.productsTask.execute(new Void[0]);
    }

    private boolean hasTemplateId() {
        // XOR with true is plain negation, so the result is true for any non-empty id and false
        // for null or empty.
        return TextUtils.isEmpty(this.templateId) ^ true;
    }

    /**
     * Shared by both constructors. documentActions works on the same DocumentHolder that the save
     * path fills.
     */
    private void init(TransferFormView transferFormView, String id, DocumentListener documentListener) {
        this.view = transferFormView;
        this.templateId = id;
        this.documentHolder = new DocumentHolder();
        this.documentActions = new ConfirmationPresenter2(this.documentHolder, transferFormView);
        this.listener = documentListener;
    }

    /**
     * On success, shows the commission and switches the form into commission mode.
     */
    private void onCommissionResult(TaskResult result) {
        if (result.isSuccess()) {
            this.view.setCommission(((Commission) result.getResult()).getAmount());
            this.view.setMode(TransferFormView.EditMode.COMMISSION);
            return;
        }
        this.view.showError(result.getMessage());
    }

    private void onConversionResult(TaskResult result) {
        if (result.isSuccess()) {
            // The result's currency picks the field: a match with the source currency fills the
            // source amount, and anything else fills the target amount.
            if (((Conversion) result.getResult()).getCurrency().equals(this.view.getSourceAccount().getCurrencyCode())) {
                this.view.setSourceAmount(((Conversion) result.getResult()).getAmount());
            } else {
                this.view.setTargetAmount(((Conversion) result.getResult()).getAmount());
            }
            return;
        }
        // On failure both amounts are cleared, so no half-updated pair remains.
        this.view.setTargetAmount(null);
        this.view.setSourceAmount(null);
        this.view.showError(result.getMessage());
    }

    private void onRateResult(TaskResult result) {
        // The rate and both amounts are cleared first, so values entered under the previous
        // currency pair don't survive. On failure the view is switched to WITH_CONVERSION_NONE.
        this.view.setRate(null);
        this.view.setSourceAmount(null);
        this.view.setTargetAmount(null);
        if (result.isSuccess()) {
            applyComparison(((RateTask.RateResult) result.getResult()).getComparison());
            this.view.setRate(((RateTask.RateResult) result.getResult()).getRate());
            return;
        }
        this.view.showError(result.getMessage());
        this.view.setConversionMode(TransferFormView.ConversionMode.WITH_CONVERSION_NONE);
    }

    /**
     * Restores a saved document. It lists the accounts and preselects them by id, then restores
     * the amounts in one of three ways depending on whether the currencies differ and on the
     * document type. Finally it sets read-only or edit mode.
     */
    private void onTemplateResult(TaskResult result) {
        if (result.isSuccess()) {
            this.view.setSourceProducts(((SelfTransferLoader.Result) result.getResult()).getTransferParameters().getAccIdProducts());
            this.view.setTargetProducts(((SelfTransferLoader.Result) result.getResult()).getTransferParameters().getCorrAccIdProducts());
            this.view.setDocSettings(((SelfTransferLoader.Result) result.getResult()).getTransferParameters().getDocSettings());
            this.document = ((SelfTransferLoader.Result) result.getResult()).getDocument();
            // Accounts are selected before isConversionNeeded runs below, because it reads the
            // view's current selections.
            if (!TextUtils.isEmpty(this.document.getAccId())) {
                this.view.selectSourceAccount(this.document.getAccId());
            }
            if (!TextUtils.isEmpty(this.document.getCorrAccId())) {
                this.view.selectTargetAccount(this.document.getCorrAccId());
            }
            if (isConversionNeeded()) {
                // When the template carries a comparison, the amounts come from its stored
                // conversion rather than from a new rate request; without one,
                // updateConversionState decides.
                if (((SelfTransferLoader.Result) result.getResult()).isComparisonSet()) {
                    applyComparison(((SelfTransferLoader.Result) result.getResult()).getComparison());
                    if (((SelfTransferLoader.Result) result.getResult()).isConversionSet()) {
                        this.documentHolder.getDocument().setCurrCode(((SelfTransferLoader.Result) result.getResult()).getDocument().getCurrCode());
                        // The stored currency code shows which side was typed. If it is the source
                        // currency, the source gets the document's payAmount and the target gets
                        // the converted value. Otherwise the target gets the document's amount and
                        // the source gets the converted value.
                        if (this.view.getSourceAccount().getCurrencyCode().equals(((SelfTransferLoader.Result) result.getResult()).getDocument().getCurrCode())) {
                            this.view.setSourceAmount(Double.parseDouble(this.document.getPayAmount()));
                            this.view.setTargetAmount(((SelfTransferLoader.Result) result.getResult()).getConversion().getAmount());
                        } else {
                            this.view.setTargetAmount(Double.parseDouble(this.document.getAmount()));
                            this.view.setSourceAmount(((SelfTransferLoader.Result) result.getResult()).getConversion().getAmount());
                        }
                    }
                    if (((SelfTransferLoader.Result) result.getResult()).isRateSet()) {
                        this.view.setRate(((SelfTransferLoader.Result) result.getResult()).getCurrencyRate());
                    }
                } else {
                    updateConversionState();
                }
            } else if (this.document.getDocType().equals("doc_pay_selffree") || this.document.getDocType().equals("doc_pay_selfclient")) {
                if (TextUtils.isEmpty(this.document.getPayAmount())) {
                    if (!TextUtils.isEmpty(this.document.getAmount())) {
                        this.view.setSourceAmount(Double.parseDouble(this.document.getAmount()));
                    }
                } else {
                    this.view.setSourceAmount(Double.parseDouble(this.document.getPayAmount()));
                }
                updateConversionState();
            } else {
                // Other same-currency types fill the target from amount and the source from
                // payAmount, each only when present.
                if (!TextUtils.isEmpty(this.document.getAmount())) {
                    this.view.setTargetAmount(Double.parseDouble(this.document.getAmount()));
                }
                if (!TextUtils.isEmpty(this.document.getPayAmount())) {
                    this.view.setSourceAmount(Double.parseDouble(this.document.getPayAmount()));
                }
                updateConversionState();
            }
            UsefulTip usefulTip = ((SelfTransferLoader.Result) result.getResult()).getUsefulTip();
            if (usefulTip != null) {
                this.view.showUsefulTip(usefulTip);
            }
            this.view.onParametersLoaded();
            // A read-only template gets READ_ONLY mode plus the view's own read-only setup; any
            // other template becomes editable.
            if (this.view.isReadOnly()) {
                this.view.setMode(TransferFormView.EditMode.READ_ONLY);
                this.view.applyReadOnlyState();
            } else {
                this.view.setMode(TransferFormView.EditMode.EDIT);
            }
            return;
        }
        this.view.showError(result.getMessage());
    }

    private void onProductsResult(TaskResult result) {
        if (result.isSuccess()) {
            SelfTransferParameters transferParameters = ((ProductsTask.ProductsResult) result.getResult()).getParameters();
            Products accIdProducts = transferParameters.getAccIdProducts();
            Products corrAccIdProducts = transferParameters.getCorrAccIdProducts();
            // Only when both lists are null is the empty-products error shown; a single present
            // list is enough to show the form.
            if (accIdProducts == null && corrAccIdProducts == null) {
                this.view.showEmptyProductsError(MyApplication.getInstance().getString(R.string.error_empty_products));
            } else {
                this.view.setSourceProducts(transferParameters.getAccIdProducts());
                this.view.setTargetProducts(transferParameters.getCorrAccIdProducts());
                this.view.setDocSettings(transferParameters.getDocSettings());
                UsefulTip usefulTip = ((ProductsTask.ProductsResult) result.getResult()).getUsefulTip();
                if (usefulTip != null) {
                    this.view.showUsefulTip(usefulTip);
                }
                this.view.onParametersLoaded();
                this.view.setMode(TransferFormView.EditMode.EDIT);
                // Conversion state is evaluated last, after the lists and edit mode are in place.
                updateConversionState();
            }
            return;
        }
        this.view.showError(result.getMessage());
    }

    private void onSaveResult(TaskResult result) {
        // The flag is reset before branching, so it is false after both success and failure.
        this.documentHolder.setFlag(false);
        if (result.isSuccess()) {
            if (this.isTemplate) {
                this.view.onTemplateSaved();
            } else {
                // For a transfer, the id from the server is stored in the held document and the
                // confirmation goes to documentActions.
                this.documentHolder.getDocument().setId(((SelfTransferTask.Result) result.getResult()).getDocument().getId());
                this.documentActions.setInfo(((SelfTransferTask.Result) result.getResult()).getConfirmation());
            }
        } else if (result.isRetryable()) {
            this.view.showRetryableError(result.getMessage());
        } else {
            this.view.showError(result.getMessage());
        }
    }

    private void updateConversionState() {
        // Different currencies start a rate request, whose result then sets the conversion mode.
        // Equal currencies, or a missing account or currency, give NO_CONVERSION.
        if (isConversionNeeded()) {
            if (TextUtils.isEmpty(this.view.getSourceAccount().getCurrencyCode()) || TextUtils.isEmpty(this.view.getTargetAccount().getCurrencyCode())) {
                this.view.setConversionMode(TransferFormView.ConversionMode.WITH_CONVERSION_BOTH);
                return;
            } else {
                startRateTask();
                return;
            }
        }
        this.view.setConversionMode(TransferFormView.ConversionMode.NO_CONVERSION);
    }

    /**
     * Each field holds only the most recently started task of its kind, and fields for tasks never
     * started stay null and are skipped.
     */
    public void cancelTasks() {
        this.documentActions.cancel();
        if (this.productsTask != null) {
            this.productsTask.cancel(true);
        }
        if (this.templateLoadTask != null) {
            this.templateLoadTask.cancel(true);
        }
        if (this.conversionTask != null) {
            this.conversionTask.cancel(true);
        }
        if (this.rateTask != null) {
            this.rateTask.cancel(true);
        }
        if (this.commissionTask != null) {
            this.commissionTask.cancel(true);
        }
        if (this.saveTask != null) {
            this.saveTask.cancel(true);
        }
    }

    public void setEditMode() {
        this.view.setMode(TransferFormView.EditMode.EDIT);
    }

    public void onRefreshConversion() {
        updateConversionState();
    }

    /**
     * Any exception while reading the source currency is logged and leaves the form unchanged.
     * Otherwise the held document takes the source currency. When the currencies differ, a present
     * source amount is converted, or else the target is cleared.
     */
    public void onFromCurrencyChanged() {
        String sourceCurrencyCode = null;
        try {
            sourceCurrencyCode = this.view.getSourceAccount().getCurrencyCode();
        } catch (Exception e) {
            LOGGER.e("Exception: %s", e.getMessage());
        }
        if (sourceCurrencyCode != null) {
            this.documentHolder.getDocument().setCurrCode(sourceCurrencyCode);
            if (isConversionNeeded()) {
                if (this.view.getSourceAmount() != null) {
                    startConversionTask(sourceCurrencyCode, this.view.getSourceAmount().doubleValue());
                } else {
                    this.view.setTargetAmount(null);
                }
            }
        }
    }

    public void submitDraft() {
        // Set before validation. If the view is invalid, submit clears it again.
        this.documentHolder.setFlag(true);
        submit();
    }

    /**
     * The primary, secondary and tertiary actions map to retry, resend and reconfirm on the
     * confirmation presenter.
     */
    public void onPrimaryAction() {
        this.documentActions.retry();
    }

    public void onSecondaryAction() {
        this.documentActions.resend();
    }

    public void onTertiaryAction() {
        this.documentActions.reconfirm();
    }

    /**
     * Does nothing without a source amount, or without a target amount when converting, because
     * fillDocumentFields needs them. The template id is applied after fillDocumentFields, which
     * clears the id.
     */
    public void saveAsTemplate() {
        LOGGER.e("SAVE TEMPLATE: %s", this.templateId);
        if (this.view.getSourceAmount() == null || (isConversionNeeded() && this.view.getTargetAmount() == null)) {
            return;
        }
        fillDocumentFields();
        this.documentHolder.getDocument().setId(this.templateId);
        this.isTemplate = true;
        startSaveTask();
    }

    public void submit() {
        // Validation gates the save. If it fails, the flag is cleared so that a flag set by
        // submitDraft doesn't linger into a later save.
        if (this.view.isValid()) {
            fillDocumentFields();
            this.isTemplate = false;
            startSaveTask();
        } else {
            this.documentHolder.setFlag(false);
        }
    }

    public void onRecalculate() {
        updateConversionState();
    }

    /**
     * Mirrors onFromCurrencyChanged for the target side. The document takes the target currency,
     * and a present target amount is converted, or else the source is cleared.
     */
    public void onToCurrencyChanged() {
        this.documentHolder.getDocument().setCurrCode(this.view.getTargetAccount().getCurrencyCode());
        if (isConversionNeeded()) {
            if (this.view.getTargetAmount() != null) {
                startConversionTask(this.view.getTargetAccount().getCurrencyCode(), this.view.getTargetAmount().doubleValue());
            } else {
                this.view.setSourceAmount(null);
            }
        }
    }

    public void applyComparison(CurrencyComparison currencyComparison) {
        // Unless the comparison result is ANY, the comparison's currency picks the mode: FROM when
        // it equals the source currency, and TO otherwise.
        if (currencyComparison.getComparisonResult() != CurrencyComparisonResult.ANY) {
            if (this.view.getSourceAccount().getCurrencyCode().equals(currencyComparison.getCurrency())) {
                this.view.setConversionMode(TransferFormView.ConversionMode.WITH_CONVERSION_FROM);
            } else {
                this.view.setConversionMode(TransferFormView.ConversionMode.WITH_CONVERSION_TO);
            }
        } else {
            this.view.setConversionMode(TransferFormView.ConversionMode.WITH_CONVERSION_BOTH);
        }
    }

    /**
     * Sends the current flag, the held document and isTemplate together, so callers must fill the
     * document and set isTemplate first.
     */
    protected void startSaveTask() {
        this.saveTask = new SelfTransferTask(this.apiClient, this.view.createErrorHandler(), result -> onSaveResult(result), this.forceRefresh);
        this.saveTask.execute(new SelfTransferTask.Params[]{new SelfTransferTask.Params(this.documentHolder.getFlag(), this.documentHolder.getDocument(), this.isTemplate)});
    }

    public DocumentModel getDocument() {
        return this.document;
    }

    public DocumentHolder getDocumentHolder() {
        return this.documentHolder;
    }

    /**
     * Returns false whenever an account or its currency is missing. Otherwise it is true exactly
     * when the codes differ; for example, USD and EUR give true, while USD and USD give false.
     */
    protected boolean isConversionNeeded() {
        if (this.view.getSourceAccount() == null || this.view.getTargetAccount() == null || TextUtils.isEmpty(this.view.getSourceAccount().getCurrencyCode()) || TextUtils.isEmpty(this.view.getTargetAccount().getCurrencyCode())) {
            return false;
        }
        return this.view.getSourceAccount().getCurrencyCode().equals(this.view.getTargetAccount().getCurrencyCode()) ^ true;
    }

    public void requestCommission() {
        // Commission is requested only for a form the view reports as valid.
        if (this.view.isValid()) {
            startCommissionTask();
        }
    }

    public void startLoading() {
        loadProductsOrTemplate();
    }

    /**
     * Loads the accounts to pick from and the tip; the credit-payment parameters when asked for
     * the current accounts, the self-transfer parameters otherwise.
     */
    private static class ProductsTask extends AsyncLoadTask<Void, Void, ProductsTask.ProductsResult> {
        private final boolean useCurrentAccounts;

        ProductsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<ProductsResult> listener, boolean useCurrentAccounts) {
            super(bankApi, progressView, listener);
            this.useCurrentAccounts = useCurrentAccounts;
        }

        @Override
        protected TaskResult<ProductsResult> loadInBackground(Void... params) {
            ProductsResult result = new ProductsResult();
            // The flag passed in as forceRefresh picks which parameter set is loaded.
            result.parameters = useCurrentAccounts ? bankApi.getCreditPaymentParameters() : bankApi.getSelfTransferParameters();
            // The tip is always requested with the same fixed keys, whichever parameters were
            // loaded.
            result.usefulTip = bankApi.getUsefulTip("ibankfl", "doc_pay_selffree");
            return new TaskResult<>(result);
        }

        static class ProductsResult {
            SelfTransferParameters parameters;
            UsefulTip usefulTip;

            SelfTransferParameters getParameters() {
                return parameters;
            }

            UsefulTip getUsefulTip() {
                return usefulTip;
            }
        }
    }

    /**
     * Converts an amount given in one of the two accounts' currencies into the other one.
     */
    private static class ConversionTask extends AsyncLoadTask<ConversionTask.ConversionParams, Void, Conversion> {

        ConversionTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Conversion> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<Conversion> loadInBackground(ConversionParams... params) {
            // Only the first params entry is used.
            ConversionParams p = params[0];
            // The amount is sent as Double.toString text; for example, 100.0 becomes "100.0".
            return new TaskResult<>(bankApi.getConversion(p.creditCurrency, p.debitCurrency, p.currency, Double.toString(p.amount)));
        }

        static class ConversionParams {
            final String creditCurrency;
            final String debitCurrency;
            final String currency;
            final double amount;

            ConversionParams(String creditCurrency, String debitCurrency, String currency, double amount) {
                this.creditCurrency = creditCurrency;
                this.debitCurrency = debitCurrency;
                this.currency = currency;
                this.amount = amount;
            }
        }
    }

    /**
     * Loads which side's currency fixes the conversion and the rate between the two currencies.
     */
    private static class RateTask extends AsyncLoadTask<RateTask.RateParams, Void, RateTask.RateResult> {

        RateTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<RateResult> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<RateResult> loadInBackground(RateParams... params) {
            RateResult result = new RateResult();
            // The comparison and the rate both use the debit-to-credit order and only the first
            // params entry.
            result.comparison = bankApi.getCurrencyComparison(params[0].debitCurrency, params[0].creditCurrency);
            result.rate = bankApi.getCurrencyRate(params[0].debitCurrency, params[0].creditCurrency);
            return new TaskResult<>(result);
        }

        static class RateParams {
            final String debitCurrency;
            final String creditCurrency;

            RateParams(String debitCurrency, String creditCurrency) {
                this.debitCurrency = debitCurrency;
                this.creditCurrency = creditCurrency;
            }
        }

        static class RateResult {
            CurrencyComparison comparison;
            CurrencyRate rate;

            CurrencyComparison getComparison() {
                return comparison;
            }

            CurrencyRate getRate() {
                return rate;
            }
        }
    }
}
