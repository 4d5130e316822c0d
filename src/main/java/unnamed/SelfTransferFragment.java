/*
 * Arguments are read in onCreate and views are bound in onCreateView; onViewCreated then builds a
 * TransferFormPresenter and starts loading. The presenter answers through the TransferFormView
 * methods, and onParametersLoaded wires the listeners and reveals the form. Account and amount
 * edits go to the presenter, which sends back conversion mode, amounts, rate and commission.
 * setMode switches between an EDIT layout with Next and a COMMISSION layout with Previous and
 * Execute. Each confirmation callback stores its code in a field before starting a presenter
 * action, and the presenter reads the code back through a getter.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.CurrencyRate;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.UsefulTip;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import java.util.List;

/**
 * Screen for a transfer between the user's own accounts; the view half of TransferFormPresenter,
 * which drives mode changes, conversion and confirmation.
 */
public class SelfTransferFragment extends BaseFragment implements DialogListener,
        TransferFormView,
        ConfirmationDialogFragment.ConfirmListener,
        TokenDialog.TokenDialogListener,
        WarningDialog.WarningDialogListener,
        ErrorDialog.ErrorDialogListener {
    protected static final Logger LOG = LoggerManager.getLogger();
    public static final String EXTRA_TEMPLATE = "EXTRA_TEMPLATE";
    public static final String EXTRA_READ_ONLY = "EXTRA_READ_ONLY";
    /**
     * EXTRA_EDIT_TEMPLATE, EXTRA_FROM_ACCOUNT and EXTRA_TO_ACCOUNT are read in onCreate, but
     * neither factory below sets them, so by default they come out as false and null.
     */
    public static final String EXTRA_EDIT_TEMPLATE = "EXTRA_EDIT_TEMPLATE";
    public static final String EXTRA_LAST_DOCUMENT = "EXTRA_LAST_DOCUMENT";
    public static final String EXTRA_FROM_ACCOUNT = "EXTRA_FROM_ACCOUNT";
    public static final String EXTRA_TO_ACCOUNT = "EXTRA_TO_ACCOUNT";
    protected FormAccountControl fromAccountView;
    protected FormAccountControl toAccountView;
    protected FormInputControl amountView;
    protected FormInputControl payAmountView;
    protected FormLabelControl commissionView;
    protected FormAgreeRulesControl agreeView;
    protected Button executeButton;
    protected Button nextButton;
    protected LinearLayout container;
    protected LinearLayout mainContainer;
    protected View footer;
    protected Button previousButton;
    protected FormLabelControl currentRateView;
    protected FormLabelControl docNumberView;
    protected FormLabelControl docDateView;
    /**
     * Created in onViewCreated, so it is null until the view exists; every listener and callback
     * here assumes it has been set.
     */
    protected TransferFormPresenter presenter;
    protected String template;
    /**
     * Taken from EXTRA_READ_ONLY; it decides whether the options menu is inflated and is reported
     * through isReadOnly.
     */
    protected boolean readOnly;
    /**
     * When true, Next saves a template instead of requesting the commission, and onCreateView
     * relabels the Next button.
     */
    protected boolean editTemplate;
    /**
     * Account values preselected in onParametersLoaded; null or empty means no preselection.
     */
    protected String fromAccount;
    protected String toAccount;
    /**
     * Present only for instances built by newReadOnlyInstance; applyReadOnlyState and the copy
     * menu action read it.
     */
    protected LastDocument lastDocument;
    private TransferFormView.EditMode mode;
    /**
     * Each of these three is written by its dialog callback just before the matching presenter
     * action and read back through its getter.
     */
    private OtpConfirmationData otpData;
    private KskConfirmationData kskData;
    private NotifyConfirmationData notifyData;
    // The first selection event of each account control is ignored
    protected boolean skipToChange = true;
    private boolean skipFromChange = true;

    /**
     * A target-account change asks the presenter to recalculate, except for the first event, which
     * only clears the skip flag.
     */
    private void onToAccountChanged(int position) {
        if (!skipToChange) {
            presenter.onRecalculate();
        } else {
            skipToChange = false;
        }
    }

    /**
     * A source-account change refreshes the conversion instead, with the same first-event skip.
     */
    private void onFromAccountChanged(int position) {
        if (!skipFromChange) {
            presenter.onRefreshConversion();
        } else {
            skipFromChange = false;
        }
    }

    /**
     * An edit to the source amount tells the presenter the source side changed; onAmountChanged
     * does the same for the target side.
     */
    private void onPayAmountChanged() {
        presenter.onFromCurrencyChanged();
    }

    /**
     * Non-cancelable, so the user must go through the error dialog, which targets this fragment
     * with request code 1.
     */
    @Override
    public void showEmptyProductsError(String error) {
        DialogFragment dialog = ErrorDialog.newInstance(this.getString(R.string.error_empty_products));
        dialog.setTargetFragment(this, 1);
        dialog.setCancelable(false);
        dialog.show(this.getFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    /**
     * EDIT enables the fields and shows Next and the footer. COMMISSION shows Previous, Execute
     * and the commission line, with the fields disabled. Any other mode hides all five and
     * disables the fields.
     */
    @Override
    public void setMode(TransferFormView.EditMode mode) {
        this.mode = mode;
        setFieldsEnabled(mode == TransferFormView.EditMode.EDIT);
        nextButton.setVisibility(mode == TransferFormView.EditMode.EDIT ? View.VISIBLE : View.GONE);
        footer.setVisibility(mode == TransferFormView.EditMode.EDIT ? View.VISIBLE : View.GONE);
        previousButton.setVisibility(mode == TransferFormView.EditMode.COMMISSION ? View.VISIBLE : View.GONE);
        executeButton.setVisibility(mode == TransferFormView.EditMode.COMMISSION ? View.VISIBLE : View.GONE);
        commissionView.setVisibility(mode == TransferFormView.EditMode.COMMISSION
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * The confirmation dialog's confirm callback submits the draft, not the full submit that
     * Execute uses.
     */
    @Override
    public void onConfirm() {
        presenter.submitDraft();
    }

    /**
     * Builds the account adapter with the host's adapter factory, so the host must be
     * MainActivity.
     */
    @Override
    public void setSourceProducts(Products products) {
        fromAccountView.setAdapter(((MainActivity) this.getActivity()).getAdapterFactory().createAdapter(products));
    }

    /**
     * The fixed module and type strings here are what BlockingReasonDialog sends back when the
     * user asks not to see the tip again.
     */
    @Override
    public void showUsefulTip(UsefulTip blockingReason) {
        DialogFragment dialog = BlockingReasonDialog.newInstance(blockingReason,
                "ibankfl",
                "doc_pay_selffree");
        dialog.show(this.getFragmentManager(), "BlockingReasonDialog");
    }

    private void onExecuteClicked(View view) {
        presenter.submit();
    }

    /**
     * Next either saves the template or requests the commission, depending on how the screen was
     * opened.
     */
    private void onNextClicked(View view) {
        if (this.editTemplate) {
            presenter.saveAsTemplate();
        } else {
            presenter.requestCommission();
        }
    }

    /**
     * Returns from the commission step to editing; onDismiss does the same when a dialog is
     * dismissed.
     */
    private void onPreviousClicked(View view) {
        presenter.setEditMode();
    }

    @Override
    public void setConversionMode(TransferFormView.ConversionMode mode) {
        // Both amount fields are first reset to enabled and required, so a field locked by an
        // earlier mode is unlocked before the new mode applies its limits.
        payAmountView.setEnabled(true);
        amountView.setEnabled(true);
        payAmountView.setRequired(true);
        amountView.setRequired(true);
        // Without conversion only the source amount is asked for, under the plain caption.
        if (mode == TransferFormView.ConversionMode.NO_CONVERSION) {
            payAmountView.setCaption(getAmountCaption());
            amountView.setVisibility(View.GONE);
        } else {
            // With conversion each caption names its account's currency, so both account controls
            // must have a selection at this point.
            payAmountView.setCaption(getString(R.string.form_selftransfer_amount_in,
                    this.getCurrencyCaption(fromAccountView.getSelectedItem()
                            .getCurrency())));
            amountView.setCaption(getString(R.string.form_selftransfer_amount_in,
                    this.getCurrencyCaption(toAccountView.getSelectedItem()
                            .getCurrency())));
            amountView.setVisibility(View.VISIBLE);
            // FROM locks the target amount, TO locks the source amount, and NONE locks both. A
            // locked field is also made optional, and that keeps setFieldsEnabled from enabling it
            // again. For example, after WITH_CONVERSION_TO payAmountView is disabled and optional,
            // while amountView stays enabled and required.
            if (mode == TransferFormView.ConversionMode.WITH_CONVERSION_FROM) {
                amountView.setEnabled(false);
                amountView.setRequired(false);
            } else if (mode == TransferFormView.ConversionMode.WITH_CONVERSION_TO) {
                payAmountView.setEnabled(false);
                payAmountView.setRequired(false);
            } else if (mode == TransferFormView.ConversionMode.WITH_CONVERSION_NONE) {
                payAmountView.setEnabled(false);
                payAmountView.setRequired(false);
                amountView.setEnabled(false);
                amountView.setRequired(false);
            }
        }
    }

    /**
     * Overridable hook, called from onParametersLoaded.
     */
    protected void setupFromAccountListener() {
        fromAccountView.addSelectionListener(this::onFromAccountChanged);
    }

    @Override
    public ContentItem getSourceAccount() {
        return fromAccountView.getSelectedItem();
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData otpData) {
        // Stored before onPrimaryAction so the presenter can read it through getOtpData.
        this.otpData = otpData;
        presenter.onPrimaryAction();
    }

    private void onAmountChanged() {
        presenter.onToCurrencyChanged();
    }

    @Override
    public void selectTargetAccount(String toAccount) {
        toAccountView.setValue(toAccount);
    }

    @Override
    public void setSourceAmount(Double amount) {
        // A null amount clears the field; otherwise Double.toString is used, so 100 shows as
        // "100.0" and 1e7 as "1.0E7", both of which parseAmount reads back.
        payAmountView.setValue(amount != null ? Double.toString(amount) : "");
    }

    @Override
    public Double getSourceAmount() {
        // Reads the field text back through parseAmount: "100.0" gives 100.0 and "" gives null.
        return parseAmount(payAmountView.getValue());
    }

    /**
     * An empty field, or text that is not a number, gives null rather than zero.
     */
    private static Double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onDataRefresh(int requestCode) {
        reload();
    }

    @Override
    public void applyReadOnlyState() {
        // Needs lastDocument, so this fits only read-only instances. The date row appears only
        // when the document has a date, the number row always appears, and the agree-rules control
        // is hidden.
        if (lastDocument.getDocDate() != null) {
            DateFormatter2 dateFormatter = new DateFormatter2();
            docDateView.setValue(dateFormatter.format(lastDocument.getDocDate()));
            docDateView.setVisibility(View.VISIBLE);
        }

        docNumberView.setValue(lastDocument.getDocNumber());
        docNumberView.setVisibility(View.VISIBLE);

        agreeView.setVisibility(View.GONE);
    }


    @Override
    public boolean getAgreeRules() {
        return agreeView.getBooleanValue();
    }

    @Override
    public void setCommission(double details) {
        // The raw amount is formatted with DefaultAmountFormatter before display.
        commissionView.setValue((new DefaultAmountFormatter()).formatAmount(details));
    }

    /**
     * Editable form for a template key, with no account preselection and no template-editing flag.
     */
    public static Fragment newInstance(String templateKey) {
        Fragment fragment = new SelfTransferFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TEMPLATE, templateKey);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Read-only view of a past document. The document travels as a Serializable argument, and the
     * template key still reaches the presenter.
     */
    public static Fragment newReadOnlyInstance(String templateKey, LastDocument lastDocument) {
        Fragment fragment = new SelfTransferFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_TEMPLATE, templateKey);
        arguments.putBoolean(EXTRA_READ_ONLY, true);
        arguments.putSerializable(EXTRA_LAST_DOCUMENT, lastDocument);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDismiss() {
        presenter.setEditMode();
    }

    @Override
    public void setTargetProducts(Products products) {
        toAccountView.setAdapter(((MainActivity) this.getActivity()).getAdapterFactory().createAdapter(products));
    }

    @Override
    public ContentItem getTargetAccount() {
        return toAccountView.getSelectedItem();
    }

    @Override
    public void showError(String errorMessage) {
        // Uses the same dialog tag as showEmptyProductsError but stays cancelable.
        ErrorDialog.newInstance(errorMessage).show(getFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    @Override
    public void setDocSettings(List<DocumentSetting> settings) {
        // Only the first setting named AGREE_RULES/ENABLED counts, and its boolean shows or hides
        // the agree control; without such a setting the control keeps its current visibility.
        for (int i = 0; i < settings.size(); ++i) {
            DocumentSetting setting = settings.get(i);
            if (setting.getName().equals("AGREE_RULES/ENABLED")) {
                if (setting.isValue()) {
                    agreeView.setVisibility(View.VISIBLE);
                } else {
                    agreeView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public ProgressView createErrorHandler() {
        return new ActivityHost(getActivity(), false);
    }

    @Override
    public NotifyConfirmationData getNotifyData() {
        return notifyData;
    }

    @Override
    public void showSuccessDialog() {
        // No dialog is shown: a DocumentConfirmedEvent goes to the default EventBus for any
        // subscribers, and then the screen closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DocumentConfirmedEvent());
        this.finishScreen();
    }

    @Override
    public void onTemplateSaved() {
        this.finishScreen();
    }

    protected String getDocumentId() {
        // Valid only once the presenter exists and holds a document with an id.
        return presenter.getDocument().getId().toString();
    }

    @Override
    public void onParametersLoaded() {
        // Listeners are attached only after loading. The form hidden in onViewCreated is then
        // revealed, and any accounts passed as arguments are preselected.
        setupFromAccountListener();
        setupToAccountListener();
        payAmountView.addListener(this::onPayAmountChanged);
        amountView.addListener(this::onAmountChanged);
        executeButton.setOnClickListener(this::onExecuteClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        previousButton.setOnClickListener(this::onPreviousClicked);
        mainContainer.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats both null and "" as no preselection.
        if (!TextUtils.isEmpty(fromAccount)) {
            selectSourceAccount(fromAccount);
        }
        if (!TextUtils.isEmpty(toAccount)) {
            selectTargetAccount(toAccount);
        }
    }

    @Override
    public OtpConfirmationData getOtpData() {
        return otpData;
    }

    @Override
    public KskConfirmationData getKskData() {
        return kskData;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_transfer_self);
    }

    @Override
    public void showNotifyDialog(String confirmationCode) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(
                confirmationCode,
                (String) null);
        // Request code 1 marks this as the notify dialog; onCodeEntered branches on the same
        // number.
        dialog.setTargetFragment(this, 1);
        dialog.show(this.getFragmentManager(), "");
    }

    @Override
    public void setTargetAmount(Double amount) {
        amountView.setValue(amount != null ? Double.toString(amount) : "");
    }

    @Override
    public boolean isValid() {
        boolean hasErrors = false;
        // Every ValidatedView child is checked with no early exit, so each one gets its isValid
        // call.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ValidatedView
                    && !((ValidatedView) view).isValid()) {
                hasErrors = true;
            }
        }
        if (hasErrors) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.form_validation_error),
                    Toast.LENGTH_SHORT)
                    .show();
        }
        // The equal-accounts check runs only when all fields pass, so at most one toast appears.
        // For example, valid fields with identical account values give the equal-accounts toast
        // and a result of false.
        if (!hasErrors && fromAccountView.getValue().equals(toAccountView.getValue())) {
            Toast.makeText(this.getActivity(),
                    this.getString(R.string.form_selftransfer_validation_error_equal_accounts),
                    Toast.LENGTH_SHORT)
                    .show();
            hasErrors = true;
        }
        return !hasErrors;
    }

    @Override
    public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String action, String paymentType) {
        DialogFragment dialog = TokenDialog.newInstance(tokens, action, paymentType);
        // Request code 0, the same as the warning dialog.
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "");
    }

    @Override
    public void showKskDialog(String xml) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(
                xml,
                (String) null);
        // Same dialog class as the notify step, but request code 2, which onCodeEntered turns into
        // KSK data.
        dialog.setTargetFragment(this, 2);
        dialog.show(this.getFragmentManager(), "");
    }

    @Override
    public Double getTargetAmount() {
        return parseAmount(amountView.getValue());
    }

    @Override
    public void setRate(CurrencyRate currencyRate) {
        if (currencyRate != null) {
            try {
                // A cross rate puts the scale before the rate; other rates put the rate before the
                // scale, and both lowercase the currency names. With rate 2.5, scale 1 and names
                // BASE and CURR, a non-cross rate reads "Курс: 2.5 base за 1 curr".
                if (currencyRate.getRateType() != null && "cross".equals(currencyRate.getRateType().getCode())) {
                    amountView.setAdditional(String.format(
                            "Курс: %s %s за %s %s",
                            currencyRate.getCurrScale(),
                            currencyRate.getBaseName().toLowerCase(),
                            currencyRate.getCurrRate(),
                            currencyRate.getCurrName().toLowerCase()));
                } else {
                    amountView.setAdditional(String.format(
                            "Курс: %s %s за %s %s",
                            currencyRate.getCurrRate(),
                            currencyRate.getBaseName().toLowerCase(),
                            currencyRate.getCurrScale(),
                            currencyRate.getCurrName().toLowerCase()));
                }
                // Returning here keeps the rate text. Any exception while building it, such as a
                // null currency name, falls through and clears the text just as a null rate does.
                return;
            } catch (Exception ex) {
                LOG.e("Currency rate error: %s", ex.getMessage());
            }
        }
        amountView.setAdditional(null);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Arguments are read before any view is built, because onCreateView already needs
        // editTemplate.
        Bundle args = this.getArguments();
        if (args != null) {
            template = args.getString(EXTRA_TEMPLATE);
            readOnly = args.getBoolean(EXTRA_READ_ONLY);
            lastDocument = (LastDocument) args.getSerializable(EXTRA_LAST_DOCUMENT);
            fromAccount = args.getString(EXTRA_FROM_ACCOUNT);
            toAccount = args.getString(EXTRA_TO_ACCOUNT);
            editTemplate = args.getBoolean(EXTRA_EDIT_TEMPLATE);
        }

        // Keeps this instance and its fields across configuration changes instead of recreating
        // the fragment.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared first so only this fragment's items remain; the last-document menu appears only
        // in read-only mode.
        menu.clear();
        if (readOnly) {
            inflater.inflate(R.menu.last_document, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Any layout returned by inflateLayout must contain every id looked up here; the
        // current-rate row is always hidden.
        View view = inflateLayout(inflater, container);
        mainContainer = view.findViewById(R.id.self_transfer_main_container);
        this.container = view.findViewById(R.id.self_transfer_container);
        footer = view.findViewById(R.id.self_transfer_fragment_footer);
        fromAccountView = view.findViewById(R.id.self_transfer_fragment_from_view);
        toAccountView = view.findViewById(R.id.self_transfer_fragment_to_view);
        currentRateView = view.findViewById(R.id.self_transfer_fragment_current_rate_view);
        currentRateView.setVisibility(View.GONE);
        payAmountView = view.findViewById(R.id.self_transfer_fragment_pay_amount_view);
        amountView = view.findViewById(R.id.self_transfer_fragment_amount_view);
        commissionView = view.findViewById(R.id.self_transfer_fragment_commission_view);
        agreeView = view.findViewById(R.id.self_transfer_fragment_agree_view);
        docNumberView = view.findViewById(R.id.self_transfer_fragment_doc_number_view);
        docDateView = view.findViewById(R.id.self_transfer_fragment_doc_date_view);
        executeButton = view.findViewById(R.id.self_transfer_execute);
        nextButton = view.findViewById(R.id.self_transfer_fragment_next_view);
        if (editTemplate) {
            nextButton.setText(getString(R.string.template_save));
        }
        previousButton = view.findViewById(R.id.self_transfer_fragment_previous_view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter tasks are cancelled when the fragment is finally destroyed.
        presenter.cancelTasks();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The host must be MainActivity. The menu is inflated only in read-only mode, where
        // lastDocument comes from the arguments.
        ProfileRepository profileStorage = ((MainActivity) this.getActivity()).getProfileRepository();
        if (item.getItemId() == R.id.action_copy) {
            // Opens the fragment that the profile repository builds from the last document's id.
            FragmentNavigator.open(profileStorage.createStringFragment(lastDocument.getId()), "");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The form stays hidden until onParametersLoaded shows it, so it does not appear half-filled.
        mainContainer.setVisibility(View.INVISIBLE);
        // The presenter is created here rather than in onCreate because it needs the views, and it
        // needs the Activity as its DocumentListener.
        presenter = createPresenter();
        presenter.startLoading();
    }

    public void onRetry() {
        // Retry from the warning dialog reloads in the same way as a data refresh.
        reload();
    }

    @Override
    public void showRetryableError(String warningText) {
        DialogFragment dialog = WarningDialog.newInstance(warningText);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "WarningDialog");
    }

    @Override
    public void onCodeEntered(int dialogType, String code) {
        // dialogType 1 stores notify data and runs the secondary action; 2 stores KSK data and
        // runs the tertiary action. Any other value is ignored.
        if (dialogType == 1) {
            notifyData = new NotifyConfirmationData(code);
            presenter.onSecondaryAction();
        } else if (dialogType == 2) {
            kskData = new KskConfirmationData(code);
            presenter.onTertiaryAction();
        }
    }

    @Override
    public void selectSourceAccount(String value) {
        fromAccountView.setValue(value);
    }

    public void setFieldsEnabled(boolean enabled) {
        // Required inputs and other ValidatedViews follow the flag. Optional FormInputControls are
        // skipped, so amounts locked by setConversionMode stay disabled even in EDIT mode.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof ValidatedView
                    && (!(view instanceof FormInputControl)
                    || ((FormInputControl) view).isRequired())) {
                view.setEnabled(enabled);
            }
        }
    }

    protected String getAmountCaption() {
        return getString(R.string.form_selftransfer_amount);
    }

    /**
     * Returns the currency code unchanged; it is an overridable hook for the conversion captions.
     */
    protected String getCurrencyCaption(String currency) {
        return currency;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.self_transfer_fragment, container, false);
    }

    protected void setupToAccountListener() {
        toAccountView.addSelectionListener(this::onToAccountChanged);
    }

    protected TransferFormPresenter createPresenter() {
        // The host Activity must implement DocumentListener for this cast.
        return new TransferFormPresenter(this, template, (DocumentListener) this.getActivity());
    }

    /**
     * Shows the server's useful tip for a kind of document; "do not show again" tells the server
     * to stop sending this tip.
     */
    public static class BlockingReasonDialog extends DialogFragment {
        private static final String EXTRA_TIP = "EXTRA_TIP";
        private static final String EXTRA_DOC_MODULE = "EXTRA_DOC_MODULE";
        private static final String EXTRA_DOC_TYPE = "EXTRA_DOC_TYPE";

        public static DialogFragment newInstance(UsefulTip tip, String docModule, String docType) {
            // Tip, module and type travel as fragment arguments, which survive recreation and are
            // read in both onCreateDialog and the button handler.
            BlockingReasonDialog dialog = new BlockingReasonDialog();
            Bundle args = new Bundle();
            args.putSerializable(EXTRA_TIP, tip);
            args.putString(EXTRA_DOC_MODULE, docModule);
            args.putString(EXTRA_DOC_TYPE, docType);
            dialog.setArguments(args);
            return dialog;
        }

        private void onDoNotShowClicked(DialogInterface dialog, int which) {
            // Sends module, type and tip id as strings, in that order; a tip with id 42 becomes
            // "42", and NotShowTask parses it back to 42L.
            UsefulTip tip = (UsefulTip) getArguments().getSerializable(EXTRA_TIP);
            new NotShowTask(MyApplication.getInstance().createRequest())
                    .execute(getArguments().getString(EXTRA_DOC_MODULE), getArguments().getString(EXTRA_DOC_TYPE), String.valueOf(tip.getId()));
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            UsefulTip tip = (UsefulTip) getArguments().getSerializable(EXTRA_TIP);
            // OK has no listener and only closes the dialog; the neutral button closes it too
            // after starting the request.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(tip.getTitle())
                    .setMessage(tip.getDescription())
                    .setPositiveButton(getString(R.string.form_action_ok), null)
                    .setNeutralButton("Больше не показывать", this::onDoNotShowClicked)
                    .create();
        }

        /**
         * Marks the tip (document module, document type, tip id) as not to be shown again.
         */
        private static class NotShowTask extends AsyncLoadTask<String, Void, Void> {
            NotShowTask(BankApi bankApi) {
                // No progress view or completion listener is given, so the request runs with no
                // on-screen feedback.
                super(bankApi, null, null);
            }

            @Override
            protected TaskResult<Void> loadInBackground(String... params) {
                // params[2] is parsed back to a long; the task returns an empty result because
                // only the server call matters.
                bankApi.markTipNotShown(params[0], params[1], Long.valueOf(params[2]));
                return new TaskResult<>((Void) null);
            }
        }
    }
}
