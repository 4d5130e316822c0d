/*
 * Runs a one-screen flow that creates an Sbp request-pull document for a transfer from another
 * bank. The step string decides which controls are shown and what Next does. setStep hides
 * everything and then shows only the new step's parts, moving from loading settings, to the
 * account, bank and amount form, to creating the document, to showing the result. Server document
 * settings decide the optional fields, the amount limits, the rules checkbox and the status wait
 * time. After ConfirmationPresenter2 reports the document confirmed, the status is polled until a
 * final status arrives or the wait runs out.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.components.form.FormSelectorControl;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.SbpMember;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.transferrur.DocumentModel;

import java.util.ArrayList;
import java.util.List;

public class TransferFromAnotherBankFragment extends BaseFragment
        implements DialogListener, CorrBankSelectFragment.OnBankSelectedListener,
        ConfirmationContract, ConfirmationDialogFragment.CancelableConfirmListener, TokenDialog.TokenDialogListener,
        SimpleDialogFragment.DialogActionListener, BlockingReasonDialogFactory.ErrorDialogListener {

    private static final String EXTRA_DOCUMENT = "EXTRA_DOCUMENT";
    /**
     * Step names compared in setStep, onNextClicked, updateNextButtonState and onDialogConfirmed.
     * The flow runs LOAD_SETTINGS, PICK_ACC_AND_PHONE, CREATE_DOC, SHOW_CREATED_DOC.
     */
    private static final String STEP_LOAD_SETTINGS = "STEP_LOAD_SETTINGS";
    private static final String STEP_PICK_ACC_AND_PHONE = "STEP_PICK_ACC_AND_PHONE";
    private static final String STEP_CREATE_DOC = "STEP_CREATE_DOC";
    private static final String STEP_SHOW_CREATED_DOC = "STEP_SHOW_CREATED_DOC";

    // Controls
    private FormAccountControl toAccountControl;

    /**
     * Each input control has a paired label view. Of the labels, corrBankView and amountView are
     * the ones filled and shown in STEP_SHOW_CREATED_DOC.
     */
    private FormLabelControl toAccountView;

    private FormInputControl amountControl;

    private FormLabelControl amountView;

    private FormSelectorControl corrBankControl;

    private FormLabelControl corrBankView;

    private FormInputControl descriptionControl;

    private FormLabelControl descriptionView;

    private FormAgreeRulesControl agreeRulesControl;

    /**
     * The status block is shown only in STEP_SHOW_CREATED_DOC, and only once lastDocument is set.
     */
    private View statusView;

    private ImageView statusImage;

    private TextView statusCaption;

    private Button cancelButton;

    private Button nextButton;

    // Data
    private String step;
    /**
     * Taken from the arguments or created in createDocument. The id from the server reply is
     * stored here and then read by getDocumentId and by the status requests.
     */
    private DocumentModel document;
    /**
     * Set in onSettingsLoaded before the pick step is entered. setStep and createDocument read it
     * through DocumentSettingUtils.isEnabled.
     */
    private List<DocumentSetting> documentSettings;
    private SbpMemberSpinnerAdapter corrBankAdapter;
    /**
     * Codes the user entered in the confirmation dialogs, kept for getNotifyData, getOtpData and
     * getKskData.
     */
    private NotifyConfirmationData notifyData;
    private OtpConfirmationData otpData;
    private KskConfirmationData kskData;

    /**
     * Both stay null until applySettings finds the matching setting. updateNextButtonState treats
     * a missing one as no limit.
     */
    private Double minAmount;
    private Double maxAmount;

    // Tasks
    private LoadDocumentsTask settingsTask;
    /**
     * Any earlier instance is cancelled before a new one starts, and again in onDestroy.
     */
    private RequestPullTask createDocumentTask;
    /**
     * A new loader is made only when the previous one is not running. It is cancelled on timeout
     * and in onDestroy.
     */
    private LastDocLoader statusTask;

    /**
     * The single progress view made by createErrorHandler, also passed to the settings and
     * create-document tasks.
     */
    private ProgressView loader;
    /**
     * Built anew each time STEP_LOAD_SETTINGS is entered. It gets the confirmation info in
     * onDocumentCreated and is driven by the dialog callbacks below.
     */
    private ConfirmationPresenter2 statusPoller;
    /**
     * Used only as the suffix of the amount preview.
     */
    private String currency = "RUB";
    private AmountFormatter amountFormatter = new DefaultAmountFormatter();
    /**
     * The latest successful status reply. null means none has arrived yet, and onStatusTimeout
     * then shows an error dialog instead of the result.
     */
    private LastDocument lastDocument;

    /**
     * Created in showSuccessDialog. onDestroy removes their pending runnables, so polling and the
     * timeout stop along with the fragment.
     */
    private Handler statusHandler;
    private Runnable statusRunnable;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    /**
     * Stays 0 when MAX_WAIT_CHANGE_STATUS_TIME_SEC is missing or not an integer, so the timeout is
     * posted with no delay.
     */
    private int maxWaitSeconds;

    /**
     * Sets no arguments, so onViewCreated starts without a prefilled document.
     */
    public static Fragment newInstance() {
        return new TransferFromAnotherBankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_from_another_bank, container, false);

        statusView = view.findViewById(R.id.fragment_transfer_from_another_bank_status);
        statusImage = view.findViewById(R.id.fragment_transfer_from_another_bank_status_image);
        statusCaption = view.findViewById(R.id.fragment_transfer_from_another_bank_status_caption);

        toAccountControl = view.findViewById(R.id.fragment_transfer_from_another_bank_to_account_control);
        toAccountControl.setDividerVisible(true);
        // The account, bank, amount text and rules checkbox listeners all call
        // updateNextButtonState, so Next follows the form as the user edits it.
        toAccountControl.addSelectionListener(this::onAccountSelected);
        toAccountView = view.findViewById(R.id.fragment_transfer_from_another_bank_to_account_view);

        corrBankControl = view.findViewById(R.id.fragment_transfer_from_another_bank_corr_bank_control);
        corrBankControl.setDividerVisible(true);
        corrBankControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateNextButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A click opens CorrBankSelectFragment, and the choice comes back through onBankSelected.
        corrBankControl.setOnClickListener(this::openCorrBankPicker);
        corrBankView = view.findViewById(R.id.fragment_transfer_from_another_bank_corr_bank_view);

        amountControl = view.findViewById(R.id.fragment_transfer_from_another_bank_amount_control);
        // Registers validateAmount for the out-of-range warning dialog, separately from the text
        // watcher below that updates the preview and Next.
        amountControl.addListener(this::validateAmount);
        amountControl.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse as a double shows no preview.
                Double enteredValue = !TextUtils.isEmpty(s) ? parseAmount(s.toString()) : null;
                // Example: the text "1500" previews as formatAmount(1500.0) followed by " RUB",
                // while empty text or "abc" clears the preview to null.
                amountView.setValue(enteredValue != null
                        ? amountFormatter.formatAmount(enteredValue) + " " + currency : null);
                updateNextButtonState();
            }
        });
        amountView = view.findViewById(R.id.fragment_transfer_from_another_bank_amount_view);

        descriptionControl = view.findViewById(R.id.fragment_transfer_from_another_bank_description_control);
        descriptionView = view.findViewById(R.id.fragment_transfer_from_another_bank_description_view);
        agreeRulesControl = view.findViewById(R.id.fragment_transfer_from_another_bank_agree_rules_view);
        agreeRulesControl.setCheckedChangeCallback(this::onAgreeRulesChanged);

        cancelButton = view.findViewById(R.id.transfer_from_another_bank_cancel_button);
        cancelButton.setOnClickListener(this::onCancelClicked);
        nextButton = view.findViewById(R.id.transfer_from_another_bank_next_button);
        nextButton.setOnClickListener(this::onNextClicked);

        return view;
    }

    private void openCorrBankPicker(View view) {
        // The id of the current selection, passed so the picker can mark it. It is null when
        // nothing is selected.
        String rszbCode = corrBankControl.getSelectedItem() != null ?
            ((SbpMember) corrBankControl.getSelectedItem()).getId() : null;
        // Requires onSettingsLoaded to have installed the SbpMemberSpinnerAdapter first.
        SbpMemberSpinnerAdapter adapter = (SbpMemberSpinnerAdapter) corrBankControl.getAdapter();
        // This screen has no default bank to mark.
        Fragment dialog = CorrBankSelectFragment.newInstance(
                getString(R.string.transfer_from_another_bank_corr_bank_hint),
                new ArrayList<>(adapter.getItems()),
                null,
                rszbCode);
        // The target fragment lets the picker return its choice through onBankSelected.
        dialog.setTargetFragment(this, 0);
        FragmentNavigator.addFragment(dialog, "");
    }

    private void onAgreeRulesChanged(boolean isChecked) {
        updateNextButtonState();
    }

    private void onAccountSelected(int position) {
        updateNextButtonState();
    }

    private void onCancelClicked(View view) {
        goBack();
    }

    private void onNextClicked(View view) {
        // Next acts only in the pick step. It re-checks each control's isValid, and an account
        // control hidden by the settings counts as valid. Only then does it move to
        // STEP_CREATE_DOC, which sends the document.
        switch (step) {
            case STEP_PICK_ACC_AND_PHONE:
                boolean valid = toAccountControl.getVisibility() == View.GONE || toAccountControl.isValid();
                valid = valid && corrBankControl.isValid();
                valid = valid && amountControl.isValid();
                valid = valid && agreeRulesControl.isValid();
                if (valid) {
                    setStep(STEP_CREATE_DOC);
                    ((MainActivity) getActivity()).hideKeyboard();
                }
                break;
        }
    }

    /**
     * Throws when the document id is not numeric. ConfirmationPresenter2 reads it only after
     * onDocumentCreated has set the id.
     */
    private Long getDocumentId() {
        return Long.parseLong(document.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A document passed in the arguments is reused by createDocument, which fills it instead
        // of making a new one.
        if (getArguments() != null && getArguments().containsKey(EXTRA_DOCUMENT)) {
            document = (DocumentModel) getArguments().getSerializable(EXTRA_DOCUMENT);
        }
        // Every view starts here: this step creates statusPoller and requests the settings.
        setStep(STEP_LOAD_SETTINGS);
    }

    @Override
    public String getTitle() {
        return getString(R.string.transfer_from_another_bank);
    }

    @Override
    public void onDestroy() {
        // Asks every running task to stop and removes the pending poll and timeout runnables.
        super.onDestroy();
        if (settingsTask != null) {
            settingsTask.cancel(true);
        }
        if (createDocumentTask != null) {
            createDocumentTask.cancel(true);
        }
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusRunnable);
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
    }

    private void loadSettings() {
        // A new settings request replaces any one still running.
        if (settingsTask != null) {
            settingsTask.cancel(true);
        }
        settingsTask = new LoadDocumentsTask(
                MyApplication.getInstance().createRequest(),
                createErrorHandler(),
                this::onSettingsLoaded);
        settingsTask.execute();
    }

    private void createDocument() {
        if (createDocumentTask != null) {
            createDocumentTask.cancel(true);
        }

        createDocumentTask = new RequestPullTask(
                MyApplication.getInstance().createRequest(),
                createErrorHandler(),
                this::onDocumentCreated);

        // Each retry after onDialogConfirmed or onCancelled fills this same object again with the
        // current control values.
        if (document == null) {
            document = new DocumentModel();
        }

        // Optional values are copied only when their setting is enabled, matching the controls
        // that setStep showed.
        if (DocumentSettingUtils.isEnabled(documentSettings, "ACC_ID_ENABLED")) {
            document.setAccId(toAccountControl.getValue());
        }
        document.setAmount(amountControl.getValue());
        // A selected bank is expected here, because updateNextButtonState keeps Next disabled
        // without one.
        document.setSbpReceiverBankId(((SbpMember) corrBankControl.getSelectedItem()).getMemberId());

        if (DocumentSettingUtils.isEnabled(documentSettings, "SBP_COMMENT_ENABLED")) {
            document.setSbpComment(descriptionControl.getValue());
        }

        if (DocumentSettingUtils.isEnabled(documentSettings, "AGREE_RULES/ENABLED")) {
            document.setAgreeRules(agreeRulesControl.getBooleanValue());
        }

        // While the request and confirmation run, the step stays STEP_CREATE_DOC with the whole
        // form hidden.
        createDocumentTask.execute(document);
    }

    private void onSettingsLoaded(TaskResult<LoadDocumentsTask.Result2> taskResult) {
        if (taskResult.isSuccess()) {
            documentSettings = taskResult.getResult().getProducts().getDocSettings();
            // Settings are applied before the pick step, so the limits, the rules control and
            // maxWaitSeconds are ready when setStep and updateNextButtonState read them.
            applySettings(documentSettings);

            // Show data on controls
            ProductsAdapterFactory accountAdapterFactory =
                    ((MainActivity) getActivity()).getAdapterFactory();
            // The account choices are the reply's getAccIdProducts, turned into an adapter by the
            // activity's factory.
            toAccountControl.setAdapter(accountAdapterFactory.createAdapter(
                    taskResult.getResult().getProducts().getAccIdProducts()));
            // Position 0 holds the hint entry, which is why onBankSelected starts matching at 1.
            corrBankAdapter = new SbpMemberSpinnerAdapter(
                    getContext(),
                    taskResult.getResult().getSbpMembers(),
                    getString(R.string.transfer_from_another_bank_corr_bank_hint),
                    false,
                    "");
            corrBankControl.setAdapter(corrBankAdapter);
            setStep(STEP_PICK_ACC_AND_PHONE);
        } else {
            // On failure the step stays STEP_LOAD_SETTINGS with every control hidden, and only the
            // error dialog appears.
            showError(taskResult.getMessage());
        }
    }

    private void onDocumentCreated(TaskResult<RequestPullTask.Result> taskResult) {
        if (taskResult.isSuccess()) {
            // The server id must be stored before the presenter gets the info, since statusPoller
            // reads it back through getDocumentId.
            document.setId(taskResult.getResult().getDocument().getId());
            // statusPoller was built with this fragment as its ConfirmationContract, so its dialog
            // requests come back to the methods below.
            statusPoller.setInfo(taskResult.getResult().getConfirmationInfo());
        } else {
            // The step stays STEP_CREATE_DOC with the form hidden.
            showError(taskResult.getMessage());
        }
    }

    public void applySettings(List<DocumentSetting> settingList) {
        // Resets the rules control to hidden, disabled, with an empty caption and URL and value
        // "0". Then each setting is applied by name: a null name is skipped and an unknown name is
        // ignored.
        agreeRulesControl.setVisibility(View.GONE);
        agreeRulesControl.setEnabled(false);
        agreeRulesControl.setCaption("");
        agreeRulesControl.setUrl("");
        agreeRulesControl.setValue("0");

        for (DocumentSetting o : settingList) {
            if (o.getName() == null) {
                continue;
            }
            switch (o.getName()) {
                case "AMOUNT/MIN_VALUE":
                    // Example: the value "10" sets minAmount to 10.0, so an amount of 5 keeps Next
                    // disabled.
                    minAmount = Double.parseDouble(o.getStringValue());
                    break;
                case "AMOUNT/MAX_VALUE":
                    maxAmount = Double.parseDouble(o.getStringValue());
                    break;
                // setStep checks this same setting again before it shows the control in the pick
                // step.
                case "AGREE_RULES/ENABLED":
                    boolean agreeRulesEnabled = o.getBooleanValue();
                    agreeRulesControl.setEnabled(agreeRulesEnabled);
                    agreeRulesControl.setVisibility(agreeRulesEnabled ? View.VISIBLE : View.GONE);
                    break;
                case "AGREE_RULES/TEXT":
                    agreeRulesControl.setCaption(o.getStringValue());
                    break;
                case "AGREE_RULES/URL":
                    agreeRulesControl.setUrl(o.getStringValue());
                    break;
            }
        }
        // Any exception here, such as a value that is not an integer, is logged and leaves
        // maxWaitSeconds unchanged.
        try {
            maxWaitSeconds = Integer.parseInt(DocumentSettingUtils.findSetting(
                    settingList,
                    "MAX_WAIT_CHANGE_STATUS_TIME_SEC"
            ).getStringValue());
        } catch (Exception e) {
            Logger2.e(e);
        }
    }

    private void setStep(String step) {
        this.step = step;
        // Everything is hidden first. STEP_LOAD_SETTINGS and STEP_CREATE_DOC then show nothing and
        // only start their requests.
        statusView.setVisibility(View.GONE);
        statusImage.setVisibility(View.GONE);
        statusCaption.setVisibility(View.GONE);
        toAccountControl.setVisibility(View.GONE);
        toAccountView.setVisibility(View.GONE);
        corrBankControl.setVisibility(View.GONE);
        corrBankView.setVisibility(View.GONE);
        amountControl.setVisibility(View.GONE);
        amountView.setVisibility(View.GONE);
        descriptionControl.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        agreeRulesControl.setVisibility(View.GONE);

        cancelButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        switch (step) {
            case STEP_LOAD_SETTINGS:
                // The presenter gets getDocumentId as a method reference because the document has
                // no id yet.
                statusPoller = new ConfirmationPresenter2(this::getDocumentId, this);
                loadSettings();
                break;
            case STEP_PICK_ACC_AND_PHONE:
                if (DocumentSettingUtils.isEnabled(documentSettings, "ACC_ID_ENABLED")) {
                    toAccountControl.setVisibility(View.VISIBLE);
                }
                corrBankControl.setVisibility(View.VISIBLE);
                amountControl.setVisibility(View.VISIBLE);
                if (DocumentSettingUtils.isEnabled(documentSettings, "SBP_COMMENT_ENABLED")) {
                    descriptionControl.setVisibility(View.VISIBLE);
                }
                if (DocumentSettingUtils.isEnabled(documentSettings, "AGREE_RULES/ENABLED")) {
                    agreeRulesControl.setVisibility(View.VISIBLE);
                }
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.form_action_next);
                // The state must be set here, because changes made before this step were ignored
                // by updateNextButtonState.
                updateNextButtonState();
                break;
            case STEP_CREATE_DOC:
                createDocument();
                break;
            case STEP_SHOW_CREATED_DOC:
                corrBankView.setVisibility(View.VISIBLE);
                // Relies on the bank chosen in the pick step still being selected.
                corrBankView.setValue(((SbpMember) corrBankControl.getSelectedItem()).getMemberNameRus());
                amountView.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(R.string.close);

                // Without a status reply, only the bank, the amount and the Close button appear.
                if (lastDocument != null) {
                    statusView.setVisibility(View.VISIBLE);
                    statusCaption.setVisibility(View.VISIBLE);
                    statusCaption.setText(lastDocument.getStatusCaption());

                    if (lastDocument.getStatus() != null) {
                        statusImage.setVisibility(View.VISIBLE);

                        Integer iconResId;
                        @ColorRes Integer textColorResId;

                        // Example: "end" shows the executed icon in green, "cancel" or "decline"
                        // show the rejected icon in red, and any other status shows the
                        // in-processing look.
                        switch (lastDocument.getStatus()) {
                            case "end":
                                iconResId = R.drawable.ic_executed;
                                textColorResId = R.color.green;
                                break;
                            case "cancel":
                            case "decline":
                                iconResId = R.drawable.ic_rejected;
                                textColorResId = R.color.red;
                                break;
                            default:
                                iconResId = R.drawable.ic_in_processing;
                                textColorResId = R.color.status_document_in_progress_text;
                        }

                        statusImage.setImageResource(iconResId);
                        statusCaption
                                .setTextColor(ContextCompat.getColor(getContext(), textColorResId));
                    }
                }
                break;
        }
    }

    private void updateNextButtonState() {
        switch (step) {
            case STEP_PICK_ACC_AND_PHONE:
                // Acts only in STEP_PICK_ACC_AND_PHONE. Every check runs through the
                // non-short-circuit &, and the checks of hidden account, bank and rules controls
                // are skipped.
                boolean valid = true;

                if (toAccountControl.getVisibility() == View.VISIBLE) {
                    valid = valid & toAccountControl.getSelectedItem() != null;
                }
                if (corrBankControl.getVisibility() == View.VISIBLE) {
                    valid = valid & corrBankControl.getSelectedItem() != null;
                }
                valid = valid & amountControl.getValue().length() > 0;
                // The checks compare as float while the limits are doubles, so a value at a limit
                // can compare slightly off. An empty amount makes both checks false.
                Double amount = parseAmount(amountControl.getValue());
                // Example: with minAmount 100 and maxAmount null, "50" disables Next and "150"
                // passes this pair of checks.
                valid = valid & (amount != null
                        && (minAmount == null || amount.floatValue() >= minAmount));
                valid = valid & (amount != null
                        && (maxAmount == null || amount.floatValue() <= maxAmount));
                // The checkbox is required only while it is visible, that is when
                // AGREE_RULES/ENABLED is on.
                if (agreeRulesControl.getVisibility() == View.VISIBLE) {
                    valid = valid & agreeRulesControl.getBooleanValue();
                }
                nextButton.setEnabled(valid);

                break;
        }
    }

    /**
     * Example: "12.5" gives 12.5, while "12,5" and "" are rejected by Double.parseDouble and give
     * null.
     */
    private Double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Warns only on an amount that reads as a number and lies outside a limit that is known. The
     * message formats both limits, even though one of them may be null.
     */
    private void validateAmount() {
        Double amount = parseAmount(amountControl.getValue());
        if (amount == null) {
            return;
        }
        // Example: with minAmount 100, an amount of 50 opens the warning, and with both limits
        // null nothing opens.
        if (minAmount != null && amount < minAmount
                || maxAmount != null && amount > maxAmount) {
            BlockingReasonDialogFactory.createWithTitle("Внимание", "Сумма операции должна быть больше "
                    + amountFormatter.formatAmount(minAmount)
                    + " руб. и меньше "
                    + amountFormatter.formatAmount(maxAmount) + " руб.")
                    .show(getFragmentManager(), "WarningDialog");
        }
    }

    /**
     * Leaves the screen through the activity's RootNavigation, and does nothing when the fragment
     * is detached.
     */
    private void goBack() {
        if (getActivity() != null) {
            ((RootNavigation) getActivity()).navigateBack();
        }
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData otpConfirmationData) {
        // The Otp data is stored first, so getOtpData already returns it when reconfirm runs.
        this.otpData = otpConfirmationData;
        statusPoller.reconfirm();
    }

    @Override
    public void onDialogClosed() {
        goBack();
    }

    @Override
    public void onDialogConfirmed(int dialogId) {
        // Confirming a dialog in STEP_CREATE_DOC returns to the form with the entered values still
        // in the controls. In other steps it does nothing.
        switch (step) {
            case STEP_CREATE_DOC:
                setStep(STEP_PICK_ACC_AND_PHONE);
                break;
        }
    }

    @Override
    public void showError(String message) {
        BlockingReasonDialogFactory.createWithMessage(message)
                .show(getFragmentManager(), DialogTags.TAG_DIALOG);
    }

    /**
     * Creates the progress view lazily and reuses it. showSuccessDialog and the status handlers call
     * loader directly, so this must have run first.
     */
    @Override
    public ProgressView createErrorHandler() {
        if (loader == null) {
            loader = new ActivityHost(getActivity(), false);
            return loader;
        } else {
            return loader;
        }
    }

    @Override
    public NotifyConfirmationData getNotifyData() {
        return notifyData;
    }

    /**
     * Runs once ConfirmationPresenter2 reports the document confirmed.
     * Polls the status every 2 s and, separately, ends waiting after maxWaitSeconds. With a value
     * of 30 the timeout fires after 30000 ms.
     */
    @Override
    public void showSuccessDialog() {
        loader.showProgress();
        statusHandler = new Handler();
        timeoutHandler = new Handler();

        statusRunnable = this::pollStatus;
        timeoutRunnable = this::onStatusTimeout;

        statusHandler.postDelayed(statusRunnable, 2000);
        timeoutHandler.postDelayed(timeoutRunnable, (maxWaitSeconds * 1000));
    }

    @Override
    public OtpConfirmationData getOtpData() {
        return otpData;
    }

    /**
     * Reposts itself every 2 s until onStatusLoaded sees a final status, onStatusTimeout fires or
     * onDestroy removes it.
     */
    private void pollStatus() {
        Logger2.i("Run another runnable after 2 sec");
        startStatusRequest();
        statusHandler.postDelayed(statusRunnable, 2000);
    }

    /**
     * Stops the polling and any request in flight. It then shows an error dialog with target code
     * 103 if no status reply came, and otherwise shows the last status received.
     */
    private void onStatusTimeout() {
        Logger2.i("Stop wait status after " + maxWaitSeconds + " sec");
        statusHandler.removeCallbacks(statusRunnable);
        if (statusTask != null) {
            statusTask.cancel(true);
        }
        loader.hideProgress();
        if (lastDocument == null) {
            DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(
                    "Сервис временно недоступен"
            );
            dialog.setTargetFragment(this, 103);
            dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);
        } else {
            setStep(STEP_SHOW_CREATED_DOC);
        }
    }

    private void startStatusRequest() {
        // A tick is skipped while the previous status request is still running, so a slow reply is
        // not joined by another request.
        if (statusTask != null && statusTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }

        statusTask = new LastDocLoader(
            MyApplication.getInstance().createRequest(),
            new PushDeviceService(),
            this::onStatusLoaded
        );

        // Sends two fixed strings and the created document's id, made into text by concatenation.
        statusTask.execute(
            "ibankfl",
            "doc_sbp_request_pull",
            document.getId() + ""
        );
    }

    private void onStatusLoaded(TaskResult<LastDocument> taskResult) {
        if (taskResult.isSuccess()) {
            lastDocument = taskResult.getResult();
            // A reply with no status is kept in lastDocument and polling goes on. Only "end",
            // "cancel" or "decline" stop both handlers and show the result.
            if (lastDocument.getStatus() == null) {
                return;
            }
            switch (taskResult.getResult().getStatus()) {
                case "end":
                case "cancel":
                case "decline":
                    statusHandler.removeCallbacks(statusRunnable);
                    timeoutHandler.removeCallbacks(timeoutRunnable);
                    loader.hideProgress();
                    setStep(STEP_SHOW_CREATED_DOC);
                    break;
            }
        } else {
            // A failed poll shows an error dialog but does not stop the polling, so a later tick
            // can still succeed.
            showError(taskResult.getMessage());
        }
    }

    @Override
    public void onBankSelected(String sisMemberId) {
        // An empty id resets the selection to the hint at position 0. An id that matches no bank
        // leaves the selection unchanged.
        if (TextUtils.isEmpty(sisMemberId)) {
            corrBankControl.setSelection(0);
        } else {
            //loop skips first "empty" bank
            for (int i = 1; i < corrBankControl.getCount(); i++) {
                SbpMember bank = (SbpMember) corrBankControl.getItemAtPosition(i);
                // Matches on getId, the same value openCorrBankPicker passed as the current
                // selection.
                if (sisMemberId.equals(bank.getId())) {
                    corrBankControl.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public KskConfirmationData getKskData() {
        return kskData;
    }

    @Override
    public void onCancelled() {
        // Returns to the form with the entered values, as onDialogConfirmed does from
        // STEP_CREATE_DOC.
        setStep(STEP_PICK_ACC_AND_PHONE);
    }

    @Override
    public void showNotifyDialog(String phone) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(phone, (String) null);
        // Request codes 1 here and 2 in showKskDialog tell onCodeEntered whether a code is for the
        // notify confirmation or the Ksk one.
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String tokenLifeTime, String message) {
        DialogFragment dialog = TokenDialog.newInstance(tokens, tokenLifeTime, message);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showKskDialog(String kskCaption) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(kskCaption, (String) null);
        dialog.setTargetFragment(this, 2);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onCodeEntered(int dialogId, String verCode) {
        // The code is stored before the presenter call, so the matching getter returns it: dialog
        // 1 leads to resend and dialog 2 to retry. Other ids are ignored.
        if (dialogId == 1) {
            notifyData = new NotifyConfirmationData(verCode);
            statusPoller.resend();
        } else if (dialogId == 2) {
            kskData = new KskConfirmationData(verCode);
            statusPoller.retry();
        }
    }

    /**
     * Sends the pull request document and then asks for its confirmation info.
     */
    private static class RequestPullTask extends AsyncLoadTask<DocumentModel, Void, RequestPullTask.Result> {
        /**
         * A plain holder filled in loadInBackground, with both fields set before it is returned.
         */
        static class Result {
            IdDocument document;
            ConfirmationInfo confirmationInfo;

            IdDocument getDocument() {
                return document;
            }

            ConfirmationInfo getConfirmationInfo() {
                return confirmationInfo;
            }
        }

        RequestPullTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Result> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<Result> loadInBackground(DocumentModel... params) {
            Result result = new Result();
            // params[0] is the document from createDocument. The confirmation request needs the id
            // the server assigned, so it runs after creation.
            result.document = bankApi.createSbpRequestPull(params[0]);
            result.confirmationInfo = bankApi.requestConfirmation(result.document.getId());
            return new TaskResult<>(result);
        }
    }
}
