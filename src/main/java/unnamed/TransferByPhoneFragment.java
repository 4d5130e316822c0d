/*
 * Runs a phone-number transfer through SBP member banks. The visible controls change with the step
 * held in currentStep, and setStep hides every view before showing the ones for the new step. The
 * Next button moves forward through these steps: settings, account and phone, a bank lookup by
 * phone, bank and amount, a recipient lookup with commission, then document creation and
 * confirmation. Each server call is a nested AsyncLoadTask whose callback either sets the next
 * step or shows a blocking dialog; onDialogConfirmed maps that dialog's request code to a step.
 * After confirmation the new document is polled until its status is final or a timeout fires.
 * Given a document type and id, the fragment shows that past document read-only instead.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.CustomTitleFormAccountControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormInputMaskedControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.components.form.FormSpinnerControl;
import com.renteto.isimplemobile.model.ClientInfo;
import com.renteto.isimplemobile.model.ContactCustom;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.SbpClientInfo2Model;
import com.renteto.isimplemobile.model.SbpMaxPaymentAmount;
import com.renteto.isimplemobile.model.SbpMember;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.transferbyphone.SbpClientInfo;
import com.renteto.isimplemobile.model.transferbyphone.SbpTerrorCheck;
import com.renteto.isimplemobile.model.transferbyphone.SbpTransferByPhoneModel;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TransferByPhoneFragment extends BaseFragment
        implements DialogListener, OtpListener, ConfirmationContract, ConfirmationDialogFragment.ConfirmListener, TokenDialog.TokenDialogListener, SimpleDialogFragment.DialogActionListener, BlockingReasonDialogFactory.ErrorDialogListener, ContactPicker.ContactPickerCallback, CorrBankSelectFragment.OnBankSelectedListener {

    /**
     * Argument keys read in onViewCreated and setStep. The type and id together select history
     * mode, while the name is only shown when it is present.
     */
    private static final String EXTRA_DOC_TYPE = "EXTRA_DOC_TYPE";
    private static final String EXTRA_DOC_ID = "EXTRA_DOC_ID";
    private static final String EXTRA_DOC_NAME = "EXTRA_DOC_NAME";

    /**
     * Step names stored in currentStep. setStep, updateNextButton, onNextClick and isBackHandled
     * each switch on them, so a new step needs a case in every one of those places that should
     * react to it.
     */
    private static final String STEP_LOAD_SETTINGS = "STEP_LOAD_SETTINGS";
    private static final String STEP_LOAD_HISTORY_DOC = "STEP_LOAD_HISTORY_DOC";
    private static final String STEP_PICK_ACC_AND_PHONE = "STEP_PICK_ACC_AND_PHONE";
    private static final String STEP_PICK_BANK_AND_SUM = "STEP_PICK_BANK_AND_SUM";
    private static final String STEP_GET_SBP_CLIENT_INFO_ERROR = "STEP_GET_SBP_CLIENT_INFO_ERROR";
    private static final String STEP_SHOW_COMMISSION = "STEP_SHOW_COMMISSION";
    private static final String STEP_SHOW_CREATED_DOC = "STEP_SHOW_CREATED_DOC";
    private static final String STEP_SHOW_HISTORY_DOC = "STEP_SHOW_HISTORY_DOC";

    /**
     * Opens the fragment with no arguments, which makes onViewCreated start at the settings step
     * and the forward transfer flow.
     */
    public static Fragment newInstance() {
        return new TransferByPhoneFragment();
    }

    /**
     * Opens a past document read-only: with both type and id present, onViewCreated loads the
     * document and then shows it in the history step. A type of incoming_transfer_sbp switches
     * captions and fields to the incoming variant there.
     */
    public static Fragment newInstance(String docType, String docId, String docName) {
        Fragment fragment = new TransferByPhoneFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_DOC_TYPE, docType);
        args.putString(EXTRA_DOC_ID, docId);
        args.putString(EXTRA_DOC_NAME, docName);

        fragment.setArguments(args);

        return fragment;
    }

    private AmountFormatter amountFormatter = new DefaultAmountFormatter();
    /**
     * Server timestamps are parsed with this pattern, and the date-only pattern below is the
     * fallback for an incoming settlement date. displayFormat renders either result for the user.
     * All three are used only from main-thread callbacks.
     */
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat displayFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    private ProgressView progressView;

    /**
     * One handle per kind of server call. Each load method cancels the previous instance of its
     * kind before starting a new one, so only the latest request of a kind delivers its result,
     * and onDestroy cancels them all.
     */
    private SettingsLoader settingsTask;
    private BankInfoLoader bankInfoTask;
    private SbpClientLoader clientInfoTask;
    private TransferSubmitter transferTask;
    private LastDocLoader lastDocTask;

    private Typeface typeface;
    private FormLabelControl docNameView;
    private CustomTitleFormAccountControl fromAccountControl;
    private FormLabelControl fromAccountView;
    private FormLabelControl senderIdView;
    private FormInputMaskedControl corrPhoneControl;
    private View pickPhoneButton;
    private FormLabelControl corrPhoneView;
    private FormLabelControl corrNameView;
    private FormSpinnerControl corrBankControl;
    private FormLabelControl corrBankView;
    private FormInputControl amountControl;
    private FormLabelControl amountView;
    private FormInputControl descriptionControl;
    private FormLabelControl descriptionView;
    private FormLabelControl commissionView;
    private FormLabelControl totalView;

    private FormLabelControl operationIdView;
    private FormLabelControl transferDateView;
    private FormLabelControl transferStatusView;
    private FormLabelControl declineInfoView;
    private Button cancelButton;
    private Button nextButton;

    /**
     * Collects the transfer across steps. submitTransfer fills it for the commission request,
     * loadDocCreator adds the recipient's address and timemark, and onDocCreated stores the
     * created document id. The confirmation presenter is built around this same instance in
     * onViewCreated.
     */
    private SbpTransferByPhoneModel transferModel;
    private LastDocument lastDocument;

    /**
     * Codes entered by the user in the confirmation dialogs. The presenter reads them back through
     * getNotifyData, getKskData and getOtpData after it is asked to resend, retry or reconfirm.
     */
    private ConfirmationPresenter2 presenter;
    private NotifyConfirmationData notifyData;
    private KskConfirmationData kskData;
    private OtpConfirmationData otpData;

    /* for polling doc status */
    private Handler pollHandler0;
    /**
     * All five handlers and their tasks are created together in showSuccessDialog, so a non-null
     * pollHandler0 means every one of them is set; onDestroy depends on that.
     */
    private Handler pollHandler1;
    private Handler pollHandler2;
    private Handler pollHandler3;
    private Handler timeoutHandler;
    private Runnable pollTask0;
    private Runnable pollTask1;
    private Runnable pollTask2;
    private Runnable pollTask3;
    private Runnable timeoutTask;

    /**
     * Name of the visible step, first set in onViewCreated and changed only through setStep.
     */
    private String currentStep;

    /**
     * bankInfo is the result of the lookup by phone and supplies the recipient's bank id, the
     * control value, the message id and the self-bank flag. clientInfo is the later lookup in the
     * chosen bank and supplies the recipient's details, the timemark and the sender name.
     */
    private SbpClientInfo bankInfo;
    private SbpClientInfo clientInfo;

    private SbpMemberSpinnerAdapter bankAdapter;

    /**
     * Amount limits from the document settings. applySettings resets minAmount to zero on every
     * call. maxAmount stays null when its setting is missing, and isAmountValid then rejects every
     * amount.
     */
    private BigDecimal minAmount;
    private BigDecimal maxAmount;
    /**
     * Taken from the bank info limits. It is set back to null on any bank info error, and
     * onCommissionLoaded then applies no limit.
     */
    private Float maxPayAmount;
    /**
     * When false, the phone field is locked to the user's own number, and the contact button shows
     * an unavailable message instead of opening the picker.
     */
    private boolean allowOtherPhones;

    /**
     * Contact URI kept when reading its number failed without READ_CONTACTS; it is set just before
     * the permission request.
     */
    private Uri contactUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called. That method clears the menu, so no menu
        // items appear on this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any result that carries a contact URI, provided the result is OK or the request
        // code is 100. A number that is found goes straight into the phone field. When none is
        // found and READ_CONTACTS is missing, the permission is requested with code 99, and
        // granting it opens the in-app contact picker.
        if ((resultCode == Activity.RESULT_OK || requestCode == 100) && data != null && data.getData() != null) {
            String phone = ContactPhoneResolver.resolvePhone(getActivity(), data.getData());
            if (phone == null) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    contactUri = data.getData();
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 99);
                } else {
                    showMessage("Не удалось получить номер из контактов");
                }
            } else {
                corrPhoneControl.setValue(phone);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_transfer_by_phone, container, false);

        docNameView = layout.findViewById(R.id.fragment_transfer_by_phone_doc_name_view);
        fromAccountControl = layout.findViewById(R.id.fragment_transfer_by_phone_from_account_control);
        // Hidden until setStep shows it; all views here are under setStep's control, and it hides
        // every one of them first.
        fromAccountControl.setVisibility(View.GONE);

        // The host activity must implement TypefaceProvider. requireNonNull makes a detached
        // fragment fail here rather than at a later use.
        typeface = ((TypefaceProvider) Objects.requireNonNull(getActivity())).getTypeface();
        fromAccountControl.setTypeFace(typeface);

        fromAccountView = layout.findViewById(R.id.fragment_transfer_by_phone_from_account_view);
        senderIdView = layout.findViewById(R.id.fragment_transfer_by_phone_sender_id_view);
        corrPhoneControl = layout.findViewById(R.id.fragment_transfer_by_phone_corr_phone_number_control);
        // In the mask each 9 stands for one digit, so the field takes ten digits after the fixed
        // +7. updateNextButton expects exactly ten characters from getValue, and the server calls
        // prepend 7, giving eleven digits.
        Map<String, String> phoneMask = new HashMap<>();
        phoneMask.put("9", "[0-9]");
        corrPhoneControl.setMask("+7(999)999-99-99", phoneMask, true);
        // Each edit rechecks the Next button, so the button enables as soon as the tenth digit is
        // typed.
        corrPhoneControl.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNextButton(TransferByPhoneFragment.this);
            }
        });
        pickPhoneButton = layout.findViewById(R.id.fragment_transfer_by_phone_pick_phone_number_button);
        pickPhoneButton.setOnClickListener((View v) -> {

            onPickPhoneClick(v);
        });

        corrPhoneView = layout.findViewById(R.id.fragment_transfer_by_phone_corr_phone_number_view);
        corrNameView = layout.findViewById(R.id.fragment_transfer_by_phone_corr_name_view);
        corrBankControl = layout.findViewById(R.id.fragment_transfer_by_phone_corr_bank_control);
        corrBankControl.setDividerVisible(true);
        // Any change of selection, including a return to the hint row, rechecks the Next button.
        corrBankControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshNextButton(TransferByPhoneFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A tap opens the full-screen bank list instead of the drop-down; the choice comes back
        // through onBankSelected.
        corrBankControl.setOnClickListener(v -> onBankPickClick(v));

        corrBankView = layout.findViewById(R.id.fragment_transfer_by_phone_corr_bank_view);
        amountControl = layout.findViewById(R.id.fragment_transfer_by_phone_amount_control);
        // The control's listener runs validateAmount, which can show warning dialogs. The text
        // watcher below only toggles the button and shows no dialog.
        amountControl.addListener(() -> {
            validateAmount();

        });
        amountControl.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                refreshNextButton(TransferByPhoneFragment.this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNextButton(TransferByPhoneFragment.this);
            }
        });
        amountView = layout.findViewById(R.id.fragment_transfer_by_phone_amount_view);
        descriptionControl = layout.findViewById(R.id.fragment_transfer_by_phone_description_control);
        descriptionView = layout.findViewById(R.id.fragment_transfer_by_phone_description_view);
        commissionView = layout.findViewById(R.id.fragment_transfer_by_phone_commission_view);
        totalView = layout.findViewById(R.id.fragment_transfer_by_phone_total_view);

        operationIdView = layout.findViewById(R.id.transfer_by_phone_operation_id_view);
        transferDateView = layout.findViewById(R.id.transfer_by_phone_transfer_date_view);
        transferStatusView = layout.findViewById(R.id.transfer_by_phone_transfer_status_view);
        declineInfoView = layout.findViewById(R.id.transfer_by_phone_transfer_decline_info_view);
        cancelButton = layout.findViewById(R.id.transfer_by_phone_transfer_cancel_button);
        nextButton = layout.findViewById(R.id.transfer_by_phone_transfer_next_button);
        nextButton.setOnClickListener(v -> {
            onNextClick(v);
        });

        return layout;
    }

    /**
     * Builds a fresh model and presenter each time the view is created, then picks the starting
     * step. setStep touches the views found in onCreateView, so it can only run from here on.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        transferModel = new SbpTransferByPhoneModel();
        presenter = new ConfirmationPresenter2(transferModel, this);

        if (getArguments() != null && getArguments().containsKey(EXTRA_DOC_TYPE)
                && getArguments().containsKey(EXTRA_DOC_ID)) {
            setStep(STEP_LOAD_HISTORY_DOC);
            loadLastDoc(getArguments().getString(EXTRA_DOC_TYPE), getArguments().getString(EXTRA_DOC_ID));
        } else
            setStep(STEP_LOAD_SETTINGS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the outstanding loaders keeps their callbacks from touching views after the
        // fragment is destroyed. The pending poll and timeout callbacks are removed as well.
        if (settingsTask != null)
            settingsTask.cancel(true);
        if (bankInfoTask != null)
            bankInfoTask.cancel(true);
        if (clientInfoTask != null)
            clientInfoTask.cancel(true);
        if (transferTask != null)
            transferTask.cancel(true);
        if (docCreatorTask != null)
            docCreatorTask.cancel(true);
        if (lastDocTask != null)
            lastDocTask.cancel(true);
        if (pollHandler0 != null) {
            pollHandler0.removeCallbacks(pollTask0);
            pollHandler1.removeCallbacks(pollTask1);
            pollHandler2.removeCallbacks(pollTask2);
            pollHandler3.removeCallbacks(pollTask3);
            timeoutHandler.removeCallbacks(timeoutTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 99 is the contacts permission request made by onPickPhoneClick or onActivityResult.
        // On a grant the picker opens. On a denial nothing happens, and the user can tap the
        // button again.
        if (requestCode == 99) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openContactPicker();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * An empty value is rejected before parsing, because new BigDecimal("") throws. Any other text
     * that is not a number is rejected as well.
     */
    private boolean isAmountValid() {
        if (amountControl.getValue().length() == 0)
            return false;

        BigDecimal amount;
        try {
            amount = new BigDecimal(amountControl.getValue());
        } catch (NumberFormatException ex) {
            return false;
        }

        // compareTo returns -1, 0 or 1, so the test reads 0 < amount, minAmount <= amount and
        // amount <= maxAmount. With minAmount 10 and maxAmount 100000, an amount of 0 fails the
        // first test, 10 and 100000 pass, and 100000.01 fails the last.
        return amount.compareTo(BigDecimal.ZERO) == 1
                && (amount.compareTo(minAmount) == 0 || amount.compareTo(minAmount) == 1)
                && maxAmount != null
                && (amount.compareTo(maxAmount) == 0 || amount.compareTo(maxAmount) == -1);
    }

    @Override
    public void showKskDialog(String message) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(message, (String) null);
        // Request code 2 sends the entered code to onCodeEntered as the KSK branch; the notify dialog
        // below uses 1 and the token dialog uses 0.
        dialog.setTargetFragment(this, 2);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showNotifyDialog(String message) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(message, (String) null);
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String operationName, String dialogTitle) {
        DialogFragment dialog = TokenDialog.newInstance(tokens, operationName, dialogTitle);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onBankSelected(String selectedBankId) {
        // An empty or null id resets the spinner to the hint row at 0. An id that matches no
        // member leaves the current selection as it is.
        if (TextUtils.isEmpty(selectedBankId)) {
            corrBankControl.setSelection(0);

            return;
        }

        // The scan starts at 1 to skip the hint row at 0 and runs to the last item.
        for (int i = 1; i < corrBankControl.getCount(); i++) {
            if (selectedBankId.equals(((SbpMember) corrBankControl.getItemAtPosition(i)).getId())) {
                corrBankControl.setSelection(i);

                break;
            }
        }
    }

    /**
     * Replaces the message for two listed error codes, and for any other code fills in a default
     * when the server sent no message. id becomes the dialog's request code; onDialogConfirmed
     * maps 101 to the read-only error step and 102 to a repeat of the lookup by phone.
     */
    public void showErrorWithCode(String errCode, String errMessage, int id) {
        switch (errCode) {
            case "I05037":
                errMessage = "Сумма платежа не может быть равна 0 или быть более 600 000 рублей";
                break;

            case "I01091":
                errMessage = "Операция не может быть выполнена. Повторите попытку позже";
                break;

            default:
                if (TextUtils.isEmpty(errMessage))
                    errMessage = "Свяжитесь с Получателем средств и уточните реквизиты для зачисления денежных средств";
        }

        DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(errMessage);
        dialog.setCancelable(false);
        dialog.setTargetFragment(this, id);
        dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData otpData) {
        // Keeps the data the OTP step returned and asks the presenter to confirm again; the
        // presenter can read the data back through getOtpData.
        this.otpData = otpData;
        presenter.reconfirm();
    }

    @Override
    public void onCodeEntered(int dialogId, String code) {
        // Only the notify (1) and KSK (2) dialog ids are handled here, and any other id is
        // ignored. A notify code makes the presenter resend, and a KSK code makes it retry.
        switch (dialogId) {
            case 1:
                notifyData = new NotifyConfirmationData(code);
                presenter.resend();

                break;

            case 2:
                kskData = new KskConfirmationData(code);
                presenter.retry();

                break;
        }
    }

    @Override
    public ProgressView createErrorHandler() {
        return progressView();
    }

    public ProgressView progressView() {
        // Created lazily. Note that showSuccessDialog and onTimeout read the field directly, so they
        // depend on progressView() having been called earlier.
        if (progressView == null) {
            progressView = new ActivityHost(getActivity(), false);
        }

        return progressView;
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    /**
     * The dialog has no target fragment, so unlike the dialogs that drive step changes it carries
     * no request code to onDialogConfirmed.
     */
    public void showMessage(String message) {
        DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(message);
        dialog.setCancelable(false);
        dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);
    }

    /**
     * Reads the three recognised settings by name and skips all others, including nameless ones. A
     * min or max value that is not a number makes new BigDecimal throw. Example: MIN_VALUE "1" and
     * MAX_VALUE "100000" give minAmount 1 and maxAmount 100000.
     */
    public void applySettings(List<DocumentSetting> docSettings) {
        minAmount = BigDecimal.ZERO;

        for (DocumentSetting setting : docSettings) {
            if (setting.getName() == null)
                continue;

            switch (setting.getName()) {
                case "ALLOW_TRANSFER_OTHER_PHONES":
                    allowOtherPhones = setting.getBooleanValue();

                    break;

                case "AMOUNT_NUMBER/MIN_VALUE":
                    minAmount = new BigDecimal(setting.getStringValue());

                    break;

                case "AMOUNT_NUMBER/MAX_VALUE":
                    maxAmount = new BigDecimal(setting.getStringValue());

                    break;
            }
        }
    }

    /**
     * Runs ten seconds after showSuccessDialog unless a final status removed it first. It cancels
     * any poll still in flight. If no poll has returned a document, it shows a dialog with code
     * 103, which closes the screen. Otherwise it shows the created document with the status it
     * last had.
     */
    private void onTimeout() {
        if (lastDocTask != null)
            lastDocTask.cancel(true);

        progressView.hideProgress();

        if (lastDocument == null) {
            DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage("Сервис временно недоступен");
            dialog.setTargetFragment(this, 103);
            dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);
        } else {
            setStep(STEP_SHOW_CREATED_DOC);
        }
    }

    @Override
    public void showSuccessDialog() {
        // Starts polling the created document rather than showing a dialog. Reloads run at 3, 5, 7
        // and 9 seconds and a timeout at 10 seconds, each on its own main-thread handler so that
        // each can be removed on its own. The progress indicator stays up until a final status or
        // the timeout hides it.
        progressView.showProgress();

        pollHandler0 = new Handler();
        pollHandler1 = new Handler();
        pollHandler2 = new Handler();
        pollHandler3 = new Handler();
        timeoutHandler = new Handler();

        pollTask0 = () -> {
            reloadDocument();
        };

        pollTask1 = () -> {
            reloadDocument();
        };

        pollTask2 = () -> {
            reloadDocument();
        };

        pollTask3 = () -> {
            reloadDocument();
        };

        timeoutTask = () -> {
            onTimeout();
        };

        pollHandler0.postDelayed(pollTask0, 3000);
        pollHandler1.postDelayed(pollTask1, 5000);
        pollHandler2.postDelayed(pollTask2, 7000);
        pollHandler3.postDelayed(pollTask3, 9000);
        timeoutHandler.postDelayed(timeoutTask, 10000);
    }

    @Override
    public void onDialogClosed() {
        // Closing a dialog that reports through this callback closes the whole screen.
        navigateBack();
    }

    private void navigateBack() {
        // Does nothing when the fragment is detached. The cast needs a host that implements
        // RootNavigation.
        if (getActivity() != null)
            ((RootNavigation) getActivity()).navigateBack();
    }

    @Override
    public void onDialogConfirmed(int code) {
        // Maps each blocking dialog's request code to what happens next. 101 shows the phone step
        // read-only with a cancel button, 102 repeats the bank lookup by phone, 103 closes the
        // screen, 105 returns to account and phone, and 0 and 104 also close the screen. Any other
        // code does nothing.
        switch (code) {
            case 101: // ошибка получения данных получателя по номеру телефона
                setStep(STEP_GET_SBP_CLIENT_INFO_ERROR);

                break;

            case 102:
                loadBankInfo();

                break;

            case 103: // ошибка получения последнего документа
                navigateBack();

                break;

            case 105:
                setStep(STEP_PICK_ACC_AND_PHONE);

                break;

            case 0:
            // 0 is the token dialog code and 104 is the credit block dialog. The cast assumes the
            // host activity implements RootNavigation.
            case 104:
                ((RootNavigation) getActivity()).navigateBack();

                break;

            default:
                break;
        }
    }

    @Override
    public boolean isBackHandled() {
        // Returning false lets the host run its default back action. The bank step, the commission
        // step and the error step consume the back press and move to an earlier step instead.
        switch (currentStep) {
            case STEP_PICK_ACC_AND_PHONE:
            case STEP_LOAD_HISTORY_DOC:
            case STEP_SHOW_CREATED_DOC:
            case STEP_SHOW_HISTORY_DOC:
            case STEP_LOAD_SETTINGS:
                return false;

            case STEP_PICK_BANK_AND_SUM:
            case STEP_GET_SBP_CLIENT_INFO_ERROR:
                setStep(STEP_PICK_ACC_AND_PHONE);

                break;

            case STEP_SHOW_COMMISSION:
                // Going back from the commission step repeats the lookup by phone, whose success
                // sets the bank and amount step again. Meanwhile the recipient's bank is moved to
                // row 1 and selected on a later pass of the main loop.
                loadBankInfo();

                if (bankAdapter.moveBankToTop(bankInfo.getBankId())) {
                    new Handler().post(() -> selectFirstBankLater());
                }

                break;
        }

        return true;
    }

    /**
     * Static entry point used by the anonymous listeners in onCreateView; it forwards to
     * updateNextButton.
     */
    static void refreshNextButton(TransferByPhoneFragment fragment) {
        fragment.updateNextButton();
    }

    @Override
    public void onContactPicked(ContactCustom contact) {
        // A contact number in the twelve-character +7 form loses its prefix: +79001234567 becomes
        // 9001234567, the ten digits the field expects. Numbers in any other format reach the
        // field unchanged.
        String phone = contact.getPhoneNumber();

        if (phone.startsWith("+7") && phone.length() == 12) {
            phone = phone.substring(2, 12);
        }

        corrPhoneControl.setValue(phone);
    }

    @Override
    public String getTitle() {
        return getString(R.string.transfer_by_phone_title);
    }

    @Override
    public NotifyConfirmationData getNotifyData() {
        return notifyData;
    }

    @Override
    public OtpConfirmationData getOtpData() {
        return otpData;
    }

    @Override
    public KskConfirmationData getKskData() {
        return kskData;
    }

    private void updateNextButton() {
        // Only the three input steps set the button state; in every other step setStep has hidden
        // the button. The phone step needs an account and ten digits, the bank step needs a
        // selected bank and an amount that isAmountValid accepts, and the commission step is
        // always ready.
        switch (currentStep) {
            case STEP_PICK_ACC_AND_PHONE:
                nextButton.setEnabled(fromAccountControl.getSelectedItem() != null && corrPhoneControl.getValue().length() == 10);

                break;

            case STEP_PICK_BANK_AND_SUM:
                nextButton.setEnabled(corrBankControl.getSelectedItem() != null && isAmountValid());

                break;

            case STEP_SHOW_COMMISSION:
                nextButton.setEnabled(true);

                break;
        }
    }

    private void reloadDocument() {
        // Skips a poll while the previous load is still running, because loadLastDoc would cancel
        // that task and its result would be lost. The document type is fixed to the outgoing phone
        // transfer, and the id is taken from the model.
        if (lastDocTask != null && lastDocTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        loadLastDoc("doc_sbp_transferbyphone", transferModel.getId() + "");
    }

    /**
     * Row 1 is the first real bank below the hint row; after moveBankToTop it holds the
     * recipient's bank.
     */
    private void selectFirstBank() {
        corrBankControl.setSelection(1);
    }

    private void validateAmount() {
        // Shows nothing while the field is empty. A maximum of exactly zero shows the zero-balance
        // warning and skips the range message.
        if (amountControl.getValue().length() == 0)
            return;

        if (maxAmount != null && maxAmount.compareTo(BigDecimal.ZERO) == 0) {
            DialogFragment dialog = BlockingReasonDialogFactory.createWithTitle("Внимание", "На счету 0 руб.");
            dialog.show(getFragmentManager(), "WarningDialog");

            return;
        }

        if (!isAmountValid() && maxAmount != null) {
            // Uses maxAmount.doubleValue(), so the warning is shown only when maxAmount is set.
            DialogFragment dialog = BlockingReasonDialogFactory.createWithTitle("Внимание", "Сумма операции должна быть больше " + amountFormatter.formatAmount(minAmount.doubleValue()) + " руб. и меньше " + amountFormatter.formatAmount(maxAmount.doubleValue()) + " руб.");
            dialog.show(getFragmentManager(), "WarningDialog");
        }
    }

    private void onCommissionLoaded(TaskResult<Float> result) {
        if (result.isSuccess()) {
            // A null commission counts as 0. The total is the typed amount plus the commission in
            // float arithmetic: 1000 plus 15.5 gives 1015.5. With maxPayAmount 1010 the transfer
            // is refused with a message, and the screen stays on the bank and amount step.
            float commission = result.getResult() != null ? result.getResult() : 0;
            float totalAmount = Float.parseFloat(amountControl.getValue()) + commission;

            if (maxPayAmount == null || totalAmount <= maxPayAmount) {
                commissionView.setValue(amountFormatter.formatAmount(commission));
                totalView.setValue(amountFormatter.formatAmount(totalAmount));
                corrNameView.setValue(clientInfo.getRecipient().getPam());

                setStep(STEP_SHOW_COMMISSION);
            } else {
                showMessage("Сумма перевода с учётом комиссии превышает остаток средств на счёте");
            }
        } else {
            // After the message, the lookup by phone is repeated; its success sets the bank and
            // amount step again with fresh limits.
            showMessage(result.getMessage());
            loadBankInfo();
        }
    }

    private void selectFirstBankLater() {
        corrBankControl.setSelection(1);
    }

    private void onBankInfoReceived(TaskResult<BankInfoLoader.Result> result) {
        if (result.isSuccess()) {
            bankInfo = result.getResult().getClientInfo();

            // An err of null or "0" means the lookup succeeded. Any other value goes through
            // showErrorWithCode with code 101, whose confirmation leads to the read-only error
            // step.
            if (bankInfo.getErr() == null || "0".equals(bankInfo.getErr())) {
                // The limit arrives as a string and is parsed to float. It is cleared when no
                // limit came back, so onCommissionLoaded then applies none.
                if (result.getResult().getLimits() != null && result.getResult().getLimits().getMaxPayAmount() != null)
                    maxPayAmount = Float.parseFloat(result.getResult().getLimits().getMaxPayAmount());
                else
                    maxPayAmount = null;

                // moveBankToTop returns true when the recipient's bank was moved, and only then is
                // row 1 selected. The selection is posted so it runs after this callback and its
                // setStep have finished.
                if (bankAdapter.moveBankToTop(bankInfo.getBankId())) { // выбираем первый банк
                    new Handler().post(() -> selectFirstBank());
                }

                setStep(STEP_PICK_BANK_AND_SUM);
            } else {
                showErrorWithCode(bankInfo.getErr(), bankInfo.getErrMsg(), 101);

                maxPayAmount = null;
            }
        } else {
            // A failed request shows a fixed dialog with code 101, so confirming it leads to the
            // same read-only error step as a server error does.
            DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage("Свяжитесь с получателем средств  и уточните реквизиты для зачисления денежных средств");
            dialog.setTargetFragment(this, 101);
            dialog.setCancelable(false);
            dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);

            maxPayAmount = null;
        }
    }

    private void onClientInfoReceived(TaskResult<SbpClientInfo> result) {
        // On success with err null or "0", the recipient is kept and the commission request starts
        // at once. A server error goes through showErrorWithCode, and a failed request shows its
        // own message; both carry code 102, whose confirmation repeats the lookup by phone.
        String errMessage = null;

        if (result.isSuccess()) {
            if (result.getResult().getErr() == null || "0".equals(result.getResult().getErr())) {
                if (result.getResult().getErr() == null || "0".equals(result.getResult().getErr())) {
                    clientInfo = result.getResult();
                    submitTransfer();
                } else {
                    errMessage = result.getResult().getErrMsg();
                }
            } else {
                showErrorWithCode(result.getResult().getErr(), result.getResult().getErrMsg(), 102);
            }
        } else {
            errMessage = result.getMessage();
        }

        if (errMessage != null) {
            DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(errMessage);
            dialog.setCancelable(false);
            dialog.setTargetFragment(this, 102);
            dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);
        }
    }

    private void onDocCreated(TaskResult<ByPhoneLoader.TransferPayload> result) {
        // Stores the new document id in the shared model and hands the confirmation info to the
        // presenter. A failure shows the message and repeats the lookup by phone, which brings
        // back the bank and amount step.
        if (result.isSuccess()) {
            transferModel.setDocId(result.getResult().getDocument().getId());

            presenter.setInfo(result.getResult().getConfirmation());
        } else {
            showMessage(result.getMessage());
            loadBankInfo();
        }
    }

    private void onLastDocLoaded(TaskResult<LastDocument> result) {
        // In history mode the first result is shown at once. During polling, results without a
        // status are ignored, and only an SBP status of ACCEPTED or REJECTED ends polling. The
        // later polls and the timeout are then removed; poll 0 has already run, since it is the
        // first poll. Any other status leaves the next poll or the timeout to act. A failed load
        // hides the progress but leaves the remaining polls scheduled.
        if (result.isSuccess()) {
            lastDocument = result.getResult();

            if (STEP_LOAD_HISTORY_DOC.equals(currentStep)) {
                progressView.hideProgress();

                setStep(STEP_SHOW_HISTORY_DOC);
            } else {
                if (result.getResult().getStatus() == null)
                    return;

                String status = result.getResult().getSbpStatus();

                if (status != null && (status.equals("ACCEPTED") || status.equals("REJECTED"))) {
                    pollHandler1.removeCallbacks(pollTask1);
                    pollHandler2.removeCallbacks(pollTask2);
                    pollHandler3.removeCallbacks(pollTask3);
                    timeoutHandler.removeCallbacks(timeoutTask);

                    progressView.hideProgress();

                    setStep(STEP_SHOW_CREATED_DOC);
                }
            }
        } else {
            progressView.hideProgress();
            showMessage(result.getMessage());
        }
    }

    private void onSettingsLoaded(TaskResult<SettingsLoader.Result> result) {
        if (result.isSuccess()) {
            // A failed check shows an error dialog whose callback navigates back, but the rest of
            // the setup below still runs.
            SbpTerrorCheck sbpTerrorCheck = result.getResult().getTerrorCheck();

            if (sbpTerrorCheck != null && !sbpTerrorCheck.getSuccess()) {
                showErrorDialog(sbpTerrorCheck.getErrorMsg());
            }

            applySettings(result.getResult().getSettings().getDocSettings());

            // Phone editability follows the setting, and the account spinner is locked when there
            // is only one account to pay from.
            corrPhoneControl.setEnabled(allowOtherPhones);

            ProductsProvider provider = ((MainActivity) getActivity()).getNavigationHelper();
            Products accIdProducts = result.getResult().getSettings().getAccIdProducts();
            PayProductSpinnerAdapter productAdapter = provider.createAdapter(accIdProducts);
            productAdapter.setTypeface(typeface);
            fromAccountControl.setAdapter(productAdapter);
            if (accIdProducts.getAll().size() == 1) {
                fromAccountControl.setArrowVisible(false);
                fromAccountControl.setEnabled(false);
            }

            // "Не выбран" becomes position 0 of the bank spinner, which is why bank indexes start
            // at 1 elsewhere.
            // A copy that the adapter may reorder: moveBankToTop moves the recipient's bank up.
            bankAdapter = new SbpMemberSpinnerAdapter(getContext(), new ArrayList<>(result.getResult().getMembers()), "Не выбран", false, "");
            corrBankControl.setAdapter(bankAdapter);

            setStep(STEP_PICK_ACC_AND_PHONE);

            List<Credit> credits = result.getResult().getCredits();

            // The first CreditCustom with status new or expired blocks the operation with dialog
            // code 104, which closes the screen. The step was already set above, so the form stays
            // visible behind the dialog.
            if (credits != null && credits.size() > 0) {
                for (Credit credit : credits) {
                    if (!(credit instanceof CreditCustom))
                        continue;

                    String status = ((CreditCustom) credit).getCreditStatus();

                    if ("new".equals(status) || "expired".equals(status)) {
                        DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage("Операция невозможна. Счет используется для исполнения обязательств перед банком по кредиту");
                        dialog.setCancelable(false);
                        dialog.setTargetFragment(this, 104);
                        dialog.show(getFragmentManager(), DialogTags.TAG_DIALOG);

                        break;
                    }
                }
            }

            // When only the user's own phone is allowed, the profile phone is put in the field.
            // Its last ten digits are used, matching the length check of exactly ten digits in
            // updateNextButton. A phone shorter than ten characters throws.
            if (!allowOtherPhones) {
                String phone = result.getResult().getProfile().getUnmaskedPhone();
                phone = phone.substring(phone.length() - 10);
                corrPhoneControl.setValue(phone);
                corrPhoneView.setValue(phone);
            }
        } else {
            showMessage(result.getMessage());
        }
    }

    private void loadLastDoc(String docName, String docId) {
        // Cancels any earlier load, shows progress and fetches the document by a fixed first
        // parameter, the document type and the id. The result goes to onLastDocLoaded, which hides
        // the progress.
        if (lastDocTask != null)
            lastDocTask.cancel(true);

        progressView().showProgress();

        lastDocTask = new LastDocLoader(MyApplication.getInstance().createRequest(), new PushDeviceService(), result -> {
            onLastDocLoaded(result);
        });

        lastDocTask.execute("ibankfl", docName, docId);
    }

    private void loadSettings() {
        if (settingsTask != null)
            settingsTask.cancel(true);

        settingsTask = new SettingsLoader(MyApplication.getInstance().createRequest(), progressView(), result -> onSettingsLoaded(result));
        settingsTask.execute();
    }

    private void onNextClick(View view) {
        // Each forward step validates its controls and starts the next request; the step itself
        // changes only when that request's callback succeeds. The keyboard is hidden after the
        // first two steps only, because the commission step and all other steps return early.
        switch (currentStep) {
            case STEP_PICK_ACC_AND_PHONE:
                if (!fromAccountControl.isValid() || !corrPhoneControl.isValid())
                    return;

                loadBankInfo();

                break;

            case STEP_PICK_BANK_AND_SUM:
                if (!corrBankControl.isValid() || !amountControl.isValid())
                    return;

                loadClientInfoAndSubmit();

                break;

            case STEP_SHOW_COMMISSION:
                loadDocCreator();

                return;

            default:
                return;
        }

        ((MainActivity) getActivity()).hideKeyboard();
    }

    private void onCancelClick(View view) {
        navigateBack();
    }

    private void setStep(String step) {
        // Every view is hidden first, so each case lists exactly what its step shows, and any view
        // a case does not name stays hidden. The steps rely on state set earlier: the bank step on
        // a selected account, the commission and created-document steps on clientInfo and a
        // selected bank, and the history step on lastDocument.
        currentStep = step;

        docNameView.setVisibility(View.GONE);
        fromAccountControl.setVisibility(View.GONE);
        fromAccountView.setVisibility(View.GONE);
        senderIdView.setVisibility(View.GONE);
        corrPhoneControl.setVisibility(View.GONE);
        pickPhoneButton.setVisibility(View.GONE);
        corrPhoneView.setVisibility(View.GONE);
        corrNameView.setVisibility(View.GONE);
        corrBankControl.setVisibility(View.GONE);
        corrBankView.setVisibility(View.GONE);
        amountControl.setVisibility(View.GONE);
        amountView.setVisibility(View.GONE);
        descriptionControl.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        commissionView.setVisibility(View.GONE);
        totalView.setVisibility(View.GONE);
        operationIdView.setVisibility(View.GONE);
        transferDateView.setVisibility(View.GONE);
        transferStatusView.setVisibility(View.GONE);
        declineInfoView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        switch (step) {
            case STEP_LOAD_SETTINGS:
                // Starts the settings load. The screen stays empty until onSettingsLoaded moves on
                // to the account and phone step.
                loadSettings();

                break;

            case STEP_LOAD_HISTORY_DOC:
                break;

            case STEP_PICK_ACC_AND_PHONE:
                fromAccountControl.setVisibility(View.VISIBLE);
                corrPhoneControl.setVisibility(View.VISIBLE);
                // Re-applies what the error step disables: the account picker (locked with a single
                // account), the phone editability and the contact button.
                fromAccountControl.setEnabled(fromAccountControl.getCount() > 1);
                corrPhoneControl.setEnabled(allowOtherPhones);
                pickPhoneButton.setVisibility(View.VISIBLE);
                pickPhoneButton.setEnabled(true);
                // Clears what was entered in the bank and amount step and resets the bank to the
                // hint row, so returning here always starts that step afresh.
                amountControl.setValue("");
                descriptionControl.setValue("");
                corrBankControl.setSelection(0);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.form_action_next);

                updateNextButton();

                break;

            case STEP_GET_SBP_CLIENT_INFO_ERROR:
                fromAccountControl.setVisibility(View.VISIBLE);
                // The account, phone and picker are disabled here; the account and phone step
                // enables them again.
                fromAccountControl.setEnabled(false);
                corrPhoneControl.setVisibility(View.VISIBLE);
                corrPhoneControl.setEnabled(false);
                pickPhoneButton.setVisibility(View.VISIBLE);
                pickPhoneButton.setEnabled(false);
                cancelButton.setVisibility(View.VISIBLE);
                // The cancel button closes the screen. The Next button stays hidden in this step,
                // so the user can only cancel or press back, which returns to the editable phone
                // step.
                cancelButton.setOnClickListener(v -> onCancelClick(v));

                updateNextButton();

                break;

            case STEP_PICK_BANK_AND_SUM:
                fromAccountView.setVisibility(View.VISIBLE);
                ContentItem account = fromAccountControl.getSelectedItem();
                // The account picked in the previous step becomes a read-only label showing its
                // number, and its balance with the currency symbol.
                fromAccountView.setValue(account.getNumber());
                fromAccountView.setValueEnd(amountFormatter.formatAmount(account.getBalance()) + " " + CurrencyUtils.getSymbol(account.getCurrency()));
                corrPhoneView.setVisibility(View.VISIBLE);
                corrPhoneView.setValue(corrPhoneControl.getRawValue());
                corrBankControl.setVisibility(View.VISIBLE);
                amountControl.setVisibility(View.VISIBLE);
                descriptionControl.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.form_action_next);

                updateNextButton();

                break;

            case STEP_SHOW_COMMISSION:
                fromAccountView.setVisibility(View.VISIBLE);
                // Clears the balance shown in the previous step and keeps only the account number.
                // The commission, total and recipient name were filled by onCommissionLoaded just
                // before this step was set.
                fromAccountView.setValueEnd("");
                corrPhoneView.setVisibility(View.VISIBLE);
                corrNameView.setVisibility(View.VISIBLE);
                corrBankView.setVisibility(View.VISIBLE);
                corrBankView.setValue(((SbpMember) corrBankControl.getSelectedItem()).getMemberNameRus());
                amountView.setVisibility(View.VISIBLE);
                amountView.setValue(amountControl.getValue());
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setValue(descriptionControl.getValue());
                commissionView.setVisibility(View.VISIBLE);
                totalView.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.form_action_transfer);

                updateNextButton();

                break;

            case STEP_SHOW_CREATED_DOC:
                fromAccountView.setVisibility(View.VISIBLE);
                corrPhoneView.setVisibility(View.VISIBLE);
                corrNameView.setVisibility(View.VISIBLE);
                corrBankView.setVisibility(View.VISIBLE);
                amountView.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                commissionView.setVisibility(View.VISIBLE);
                totalView.setVisibility(View.VISIBLE);
                operationIdView.setVisibility(View.VISIBLE);
                // The operation id is the recipient lookup's message id, which submitTransfer
                // copied into the model. The date comes from that lookup's timemark; a timemark
                // that does not parse leaves the date empty and logs the error.
                operationIdView.setValue(transferModel.getSbpFpMessageId());
                transferStatusView.setVisibility(View.VISIBLE);

                if (lastDocument != null) {
                    transferStatusView.setValue(lastDocument.getStatusCaption());
                }

                transferDateView.setVisibility(View.VISIBLE);
                if (clientInfo.getTimemark() != null) {
                    try {
                        Date date = timestampFormat.parse(clientInfo.getTimemark());
                        String formatted = displayFormat.format(date);
                        transferDateView.setValue(formatted);
                    } catch (ParseException ex) {
                        Logger2.e("Error: %s", ex.getMessage());
                    }
                }

                break;

            case STEP_SHOW_HISTORY_DOC:
                // incoming is true only for the incoming_transfer_sbp document type; it swaps
                // captions and picks sender or recipient fields below. All amounts are formatted
                // with the document's currency symbol.
                boolean incoming = "incoming_transfer_sbp".equals(getArguments().getString(EXTRA_DOC_TYPE, ""));
                String currency = CurrencyUtils.getSymbol(lastDocument.getCurrCodeIso());
                AmountFormatter formatter = new CurrencyFormatter2(amountFormatter, currency);

                if (getArguments() != null && getArguments().containsKey(EXTRA_DOC_NAME)) {
                    docNameView.setVisibility(View.VISIBLE);
                    docNameView.setValue(getArguments().getString(EXTRA_DOC_NAME, ""));
                }

                if (incoming) {
                    fromAccountView.setCaption(getString(R.string.transfer_by_phone_account_to_caption));
                    fromAccountView.setValue(lastDocument.getRecipientAccount());
                    senderIdView.setVisibility(View.VISIBLE);
                    senderIdView.setValue(lastDocument.getSenderId());
                } else {
                    fromAccountView.setCaption(getString(R.string.transfer_by_phone_account_from_caption));
                    fromAccountView.setValue(lastDocument.getAccNumber());
                }
                fromAccountView.setVisibility(View.VISIBLE);

                if (!incoming) {
                    corrPhoneView.setVisibility(View.VISIBLE);
                    corrPhoneView.setValue("+" + lastDocument.getCorrPhone());
                }

                if (incoming) {
                    corrNameView.setCaption(getString(R.string.transfer_by_phone_sender_name_caption));
                    corrNameView.setValue(lastDocument.getSenderPam());
                } else {
                    corrNameView.setCaption(getString(R.string.transfer_by_phone_corr_name_caption));
                    corrNameView.setValue(lastDocument.getCorrPam());
                }
                corrNameView.setVisibility(View.VISIBLE);

                if (incoming) {
                    corrBankView.setCaption(getString(R.string.transfer_by_phone_sender_bank_caption));
                    corrBankView.setValue(lastDocument.getSenderBankName());
                } else {
                    corrBankView.setCaption(getString(R.string.transfer_by_phone_corr_bank_caption));
                    corrBankView.setValue(lastDocument.getCorrBankName());
                }
                corrBankView.setVisibility(View.VISIBLE);

                if (lastDocument.getAmount() != null) {
                    amountView.setCaption(getString(R.string.transfer_by_phone_amount_caption));
                    amountView.setVisibility(View.VISIBLE);
                    amountView.setValue(formatter.formatAmount(lastDocument.getAmount()));
                }

                if (incoming) {
                    if (!TextUtils.isEmpty(lastDocument.getCommentPay())) {
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setCaption("Сообщение получателю перевода");
                        descriptionView.setValue(lastDocument.getCommentPay());
                    }
                } else {
                    if (!TextUtils.isEmpty(lastDocument.getSbpComment())) {
                        descriptionView.setVisibility(View.VISIBLE);
                        descriptionView.setValue(lastDocument.getSbpComment());
                    }
                }

                if (!incoming) {
                    if (lastDocument.getComissionAmount() != null) {
                        commissionView.setCaption(getString(R.string.transfer_by_phone_commission_caption));
                        commissionView.setVisibility(View.VISIBLE);
                        commissionView.setValue(formatter.formatAmount(lastDocument.getComissionAmount()));
                    }
                }

                if (!incoming) {
                    if (lastDocument.getAmountAll() != null) {
                        totalView.setCaption(getString(R.string.transfer_by_phone_total_caption));
                        totalView.setVisibility(View.VISIBLE);
                        totalView.setValue(formatter.formatAmount(lastDocument.getAmountAll()));
                    }
                }

                operationIdView.setValue(incoming ? lastDocument.getFastpaymentMessageId() : lastDocument.getSbpFpMessageId());
                operationIdView.setVisibility(View.VISIBLE);

                // An incoming settlement date is tried first with the full timestamp pattern and
                // then with the date-only one. A value that fits neither sets no date here.
                if (incoming && !TextUtils.isEmpty(lastDocument.getSttlmdate())) {
                    Date date = null;

                    try {
                        date = timestampFormat.parse(lastDocument.getSttlmdate());
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }

                    if (date == null) {
                        try {
                            date = dateFormat.parse(lastDocument.getSttlmdate());
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (date != null) {
                        transferDateView.setVisibility(View.VISIBLE);
                        transferDateView.setValue(displayFormat.format(date));
                    }
                }

                // An execute stamp, or failing that a change stamp, overrides any date set above.
                // The date and status rows are shown even when neither stamp is present.
                String lastUpdateStamp = null;
                if (lastDocument != null) {
                    if (lastDocument.getExecuteStamp() != null)
                        lastUpdateStamp = lastDocument.getExecuteStamp();
                    else if (lastDocument.getChangeStamp() != null)
                        lastUpdateStamp = lastDocument.getChangeStamp();

                    if (lastUpdateStamp != null) {
                        Logger2.e("Timestamp: %s", lastUpdateStamp);

                        try {
                            transferDateView.setValue(displayFormat.format(timestampFormat.parse(lastUpdateStamp)));
                        } catch (ParseException ex) {
                            Logger2.e("Error: %s", ex.getMessage());
                        }
                    }
                }

                transferDateView.setVisibility(View.VISIBLE);
                transferStatusView.setVisibility(View.VISIBLE);
                transferStatusView.setValue(lastDocument.getStatusCaption());

                break;
        }
    }

    private void loadBankInfo() {
        // Looks the recipient up by 7 plus the ten typed digits, so 9001234567 becomes
        // 79001234567, together with the selected account's id. Error paths also call this to
        // return to the bank and amount step, because its success always sets that step.
        if (bankInfoTask != null)
            bankInfoTask.cancel(true);

        bankInfoTask = new BankInfoLoader(MyApplication.getInstance().createRequest(), progressView(), result -> onBankInfoReceived(result));
        bankInfoTask.execute("7" + corrPhoneControl.getValue(), fromAccountControl.getSelectedItem().getId());
    }

    private void showErrorDialog(String message) {
        // Skipped when there is no fragment manager. The dialog's callback closes the screen.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            DialogFragment dialog = ErrorDialogFactory.create(() -> navigateBack(), "Ошибка", message);
            dialog.show(fm, "");
        }
    }

    /* phone picker */

    private void onPickPhoneClick(View v) {
        // When only the user's own phone is allowed, the picker is not offered. Otherwise the
        // keyboard is hidden, and READ_CONTACTS is requested first if it is missing; the grant is
        // handled in onRequestPermissionsResult.
        if (allowOtherPhones) {
            ((MainActivity) getActivity()).hideKeyboard();

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 99);
            } else {
                openContactPicker();
            }
        } else {
            showContactUnavailable();
        }
    }

    private void openContactPicker() {
        Fragment fragment = ContactPicker.newInstance();
        // Added as a full-screen fragment that targets this one; the chosen contact comes back
        // through onContactPicked.
        fragment.setTargetFragment(this, 0);
        FragmentNavigator.addFragment(fragment, "");
    }

    private void showContactUnavailable() {
        DialogFragment contactUnavailableDialog = ErrorDialogFactory.create(null, "", "Функция выбора получателя недоступна.");
        contactUnavailableDialog.setCancelable(false);
        contactUnavailableDialog.show(getFragmentManager(), "INFO_DIALOG");
    }

    /* bank picker */

    private void onBankPickClick(View v) {
        // Passes a copy of the adapter's items in their current order, the hint text and the
        // current bank id. The choice returns through onBankSelected.
        String selectedBankId = null;
        if (corrBankControl.getSelectedItem() != null)
            selectedBankId = ((SbpMember) corrBankControl.getSelectedItem()).getId();

        SbpMemberSpinnerAdapter adapter = (SbpMemberSpinnerAdapter) corrBankControl.getAdapter();
        Fragment fragment = CorrBankSelectFragment.newInstance(getString(R.string.transfer_by_phone_corr_bank_caption), new ArrayList<>(adapter.getItems()), adapter.getHint(), selectedBankId);
        fragment.setTargetFragment(this, 0);
        FragmentNavigator.addFragment(fragment, "");
    }

    private void loadClientInfoAndSubmit() {
        if (clientInfoTask != null)
            clientInfoTask.cancel(true);

        clientInfoTask = new SbpClientLoader(MyApplication.getInstance().createRequest(), progressView(), result -> onClientInfoReceived(result));

        // The request carries 7 plus the phone digits, the chosen bank's member id, the control
        // value and message id from the lookup by phone, the account id, the typed amount as a
        // float and the message. The amount already passed isAmountValid for the button to be
        // enabled.
        SbpClientInfo2Model clientInfoModel = new SbpClientInfo2Model("7" + corrPhoneControl.getValue(), ((SbpMember) corrBankControl.getSelectedItem()).getMemberId(), bankInfo.getControlValue(), bankInfo.getFpMessageId(), fromAccountControl.getSelectedItem().getId(), Float.parseFloat(amountControl.getValue()), false, descriptionControl.getValue());
        clientInfoTask.execute(clientInfoModel);
    }

    private void submitTransfer() {
        if (transferTask != null)
            transferTask.cancel(true);

        transferTask = new TransferSubmitter(MyApplication.getInstance().createRequest(), progressView(), result -> onCommissionLoaded(result));
        // Fills the model from the form and from both lookups: the recipient's account, BIC, name,
        // INN and PAM from clientInfo, and the control value and self-bank flag from bankInfo. The
        // result is the commission, which goes to onCommissionLoaded.
        transferModel.setAccId(fromAccountControl.getSelectedItem().getId());
        transferModel.setAmount(Float.parseFloat(amountControl.getValue()));
        transferModel.setCorrAccNumber(clientInfo.getRecipient().getAccountNumber());
        transferModel.setCorrBankBik(clientInfo.getRecipient().getBic());
        transferModel.setCorrBankId(((SbpMember) corrBankControl.getSelectedItem()).getMemberId());
        transferModel.setCorrFullname(clientInfo.getRecipient().getName());
        transferModel.setCorrInn(clientInfo.getRecipient().getInn());
        transferModel.setCorrPam(clientInfo.getRecipient().getPam());
        transferModel.setCorrPhone("7" + corrPhoneControl.getValue());
        transferModel.setSbpComment(descriptionControl.getValue());
        transferModel.setSbpControlValue(bankInfo.getControlValue());
        transferModel.setSbpFpMessageId(clientInfo.getFpMessageId());
        transferModel.setSelfBankTransfer(bankInfo.getSelfbank());

        transferTask.execute(transferModel);
    }

    /**
     * Document creation task, kept like the other handles so that a repeated tap on Transfer
     * cancels the earlier request and onDestroy can cancel it.
     */
    private ByPhoneLoader docCreatorTask;

    private void loadDocCreator() {
        if (docCreatorTask != null)
            docCreatorTask.cancel(true);

        docCreatorTask = new ByPhoneLoader(MyApplication.getInstance().createRequest(), progressView(), result -> {
            onDocCreated(result);
        });

        // Adds the recipient details that only document creation needs, from the same clientInfo
        // the commission step used.
        transferModel.setCorrAddress(clientInfo.getRecipient().getAddress());
        transferModel.setSbpTimemark(clientInfo.getTimemark());
        transferModel.setSenderPam(clientInfo.getSenderPam());

        docCreatorTask.execute(transferModel);
    }

    /**
     * Loads what the first step needs: the transfer's settings and the accounts to pay from, the
     * SBP check of the client, the SBP member banks, the client's credits and his profile.
     */
    static class SettingsLoader extends AsyncLoadTask<Void, Void, SettingsLoader.Result> {

        static class Result {
            private TransferProducts settings;
            private SbpTerrorCheck terrorCheck;
            private List<SbpMember> members;
            private List<Credit> credits;
            private ClientInfo profile;

            TransferProducts getSettings() {
                return settings;
            }

            SbpTerrorCheck getTerrorCheck() {
                return terrorCheck;
            }

            List<SbpMember> getMembers() {
                return members;
            }

            List<Credit> getCredits() {
                return credits;
            }

            ClientInfo getProfile() {
                return profile;
            }
        }

        SettingsLoader(BankApi api, ProgressView progressView, OnCompleteListener<Result> listener) {
            super(api, progressView, listener);
        }

        @Override
        protected TaskResult<Result> loadInBackground(Void... params) {
            // The five calls run one after another on the background thread and go into a single
            // result, so onSettingsLoaded has everything for the first step at once.
            Result result = new Result();
            result.settings = bankApi.getSbpTransferByPhoneProducts();
            result.terrorCheck = bankApi.checkSbpTerror();
            result.members = bankApi.getSbpMembersPublic();
            result.credits = bankApi.getCreditContracts().getCredits();
            result.profile = bankApi.getClientInfo();
            return new TaskResult<>(result);
        }
    }

    /**
     * Finds the recipient's bank by his phone (params: phone, account id) and the most the
     * account may pay.
     */
    static class BankInfoLoader extends AsyncLoadTask<String, Void, BankInfoLoader.Result> {

        static class Result {
            private SbpClientInfo clientInfo;
            private SbpMaxPaymentAmount limits;

            SbpClientInfo getClientInfo() {
                return clientInfo;
            }

            SbpMaxPaymentAmount getLimits() {
                return limits;
            }
        }

        BankInfoLoader(BankApi api, ProgressView progressView, OnCompleteListener<Result> listener) {
            super(api, progressView, listener);
        }

        @Override
        protected TaskResult<Result> loadInBackground(String... params) {
            Result result = new Result();
            // params[0] is the phone with the 7 prefix and params[1] is the account id, as passed
            // by loadBankInfo. Both results reach onBankInfoReceived together.
            result.clientInfo = bankApi.searchSbpClientByPhone(params[0]);
            result.limits = bankApi.getSbpMaxPaymentAmount(params[1]);
            return new TaskResult<>(result);
        }
    }

    /**
     * Looks the recipient up in the chosen bank, with the amount and message of the transfer.
     */
    static class SbpClientLoader extends AsyncLoadTask<SbpClientInfo2Model, Void, SbpClientInfo> {

        SbpClientLoader(BankApi api, ProgressView progressView, OnCompleteListener<SbpClientInfo> listener) {
            super(api, progressView, listener);
        }

        @Override
        protected TaskResult<SbpClientInfo> loadInBackground(SbpClientInfo2Model... params) {
            // Only the first model is used; loadClientInfoAndSubmit passes exactly one.
            return new TaskResult<>(bankApi.searchSbpClient(params[0]));
        }
    }

    /**
     * Asks the bank for the commission of the transfer.
     */
    static class TransferSubmitter extends AsyncLoadTask<SbpTransferByPhoneModel, Void, Float> {

        TransferSubmitter(BankApi api, ProgressView progressView, OnCompleteListener<Float> listener) {
            super(api, progressView, listener);
        }

        @Override
        protected TaskResult<Float> loadInBackground(SbpTransferByPhoneModel... params) {
            // The result is the commission as a Float; onCommissionLoaded treats a null value as
            // zero.
            return new TaskResult<>(bankApi.getSbpTransferCommission(params[0]));
        }
    }

    /**
     * Reads the phone number of a contact picked in the phone's contacts; null when it cannot be
     * read, e.g. without READ_CONTACTS.
     */
    static class ContactPhoneResolver {

        static String resolvePhone(Context context, Uri contactUri) {
            // The projection asks only for the phone number column, so column 0 holds it, and only
            // the first row is read. try-with-resources closes the cursor on every path.
            try (Cursor cursor = context.getContentResolver().query(contactUri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (SecurityException | IllegalArgumentException ex) {
                Logger2.e("Error: %s", ex.getMessage());
            }
            return null;
        }
    }
}
