/*
 * Builds a scrollable transfer form entirely in code, shows or hides its controls by transfer
 * direction and payee type, and sends the filled document to the server for confirmation. Loading
 * runs as a chain: onCreate reads the direction, onCreateView builds every control inside a
 * still-invisible container, setupViews loads the reference lists and then calls initData,
 * onDataFilled loads the debit accounts and then calls populateFields, and onAccountSet finally
 * shows the container. Sending runs from the button through validation and createModel to a save
 * task. A successful save creates a ConfirmationPresenter2 that asks for codes through dialogs.
 * The codes the user enters are stored in fields that the presenter reads back through the
 * getters. Every task that was started and the presenter are cancelled in onDestroy.
 */
package unnamed;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormNDSRatesControl;
import com.renteto.isimplemobile.components.form.FormPayStatsControl;
import com.renteto.isimplemobile.components.form.FormPayTaxPeriodsControl;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.NDS;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.directory.Bank1;
import com.renteto.isimplemobile.model.transferrur.CorrAccount;
import com.renteto.isimplemobile.model.transferrur.CorrDirection;
import com.renteto.isimplemobile.model.transferrur.CorrType;
import com.renteto.isimplemobile.model.transferrur.DocumentModel;
import com.renteto.isimplemobile.model.transferrur.PayStat;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the transfer forms by requisites (to an account or a card in the bank, or to another
 * bank). It builds the form, shows the fields that the direction and the payee type need, loads
 * the tax reference lists and the debit accounts, and sends the filled document
 * (rest/personal/document/create/pay_transfer_rur) for confirmation. Subclasses fill the form:
 * initData once the reference lists are in, populateFields once the accounts are in.
 */
public abstract class BaseTransferFragment extends TemplateSaveFragment implements DialogListener,
        ConfirmationContract,
        ConfirmationDialogFragment.ConfirmListener,
        TokenDialog.TokenDialogListener,
        WarningDialog.WarningDialogListener {
    public static final String LAST_DOCUMENT_KEY = "EXTRA_LAST_DOCUMENT";
    public static final String FROM_LAST_DOCUMENT_KEY = "EXTRA_FROM_LAST_DOCUMENT";
    /**
     * Holds the ordinal of a CorrDirection, and onCreate maps it back through values(), so
     * changing the order of the enum's constants changes what stored arguments mean.
     */
    private static final String CORR_DIRECTION_KEY = "EXTRA_CORR_DIRECTION";

    protected FragmentManager fragmentManager;
    protected String templateId;
    /**
     * When true the form shows a sent document read-only: the copy menu appears, the send button
     * is hidden and the lookup of a payee by account number is skipped.
     */
    protected boolean fromLastDocument;
    protected boolean isTemplateEdit;
    /**
     * Only its id is read here, by the copy action of the options menu.
     */
    protected LastDocument lastDocument;
    /**
     * Set in onCreate only when the arguments hold the direction key. createModel calls toString
     * on it, so it must be non-null before the user sends.
     */
    protected CorrDirection transferDirection;

    /**
     * Holds every form control as a direct child. isFormValid and onLastDocumentApplied walk only
     * its direct children, so a control nested deeper is neither validated nor disabled.
     */
    protected LinearLayout container;
    protected FormAccountControl accountInput;
    protected Spinner corrTypeSpinner;
    protected FormInputControl corrAccountInput;
    protected FormInputControl corrCardInput;
    protected FormInputControl maskedCardInput;
    protected FormInputControl bankBikInput;
    protected FormInputControl branchInput;
    protected FormInputControl firstNameInput;
    protected FormInputControl secondNameInput;
    protected FormInputControl lastNameInput;
    protected FormInputControl fullNameInput;
    protected FormInputControl corrInnInput;
    protected FormInputControl corrKppInput;
    protected FormInputControl amountInput;
    protected FormInputControl descriptionInput;
    protected FormNDSRatesControl ndsTypeInput;
    protected FormPayStatsControl statusInput;
    protected FormInputControl uinInput;
    protected FormInputControl innInput;
    protected FormInputControl cisInput;
    protected FormInputControl kbkInput;
    protected FormInputControl okatoInput;
    protected FormPayStatsControl groundInput;
    protected FormPayTaxPeriodsControl taxPeriodInput;
    protected FormInputControl tax1Input;
    protected FormInputControl taxDocNumberInput;
    protected FormInputControl taxDocDateInput;
    protected FormInputControl gisGmpDocCodeInput;
    protected FormInputControl gisGmpDocNumberInput;
    protected FormInputControl docDateInput;
    protected FormInputControl docNumberInput;
    protected Button sendButton;

    /**
     * The whole first name; outside other banks the form shows only its initial.
     */
    private String corrFirstname;
    private ReferenceTask referenceTask;
    private TransferProductsTask productsTask;
    private SaveDocumentTask saveTask;
    /**
     * Each new lookup replaces the reference, so onDestroy cancels only the latest bank search and
     * the latest payee search.
     */
    private BankDirectorySearchTask bankTask;
    private CorrAccountTask corrTask;
    /**
     * Null until the first successful save, and replaced on every later one. The code-entry
     * callbacks call it directly, so they expect a save to have succeeded first.
     */
    private ConfirmationPresenter2 confirmation;
    /**
     * One instance for the fragment's whole life: each successful save overwrites its id, and
     * getTemplateKey reads whatever the latest save set.
     */
    private final ConfirmationPresenter2.UserData savedDocument = new ConfirmationPresenter2.UserData();
    /**
     * The last model sent, kept so that onConfirm can send exactly the same document again with
     * warnings ignored.
     */
    private DocumentModel sentModel;
    /**
     * These three hold the codes the user entered. The presenter reads them back through the
     * getters below, and each value stays set until a later entry replaces it.
     */
    private OtpConfirmationData otpData;
    private KskConfirmationData kskData;
    private NotifyConfirmationData notifyData;

    /**
     * Fills the form once the reference lists are loaded.
     */
    protected abstract void initData();

    /**
     * Runs once the form's views exist.
     */
    protected abstract void onViewReady();

    /**
     * Sets the debit account and what depends on it, once the accounts are loaded.
     */
    protected abstract void populateFields();

    /**
     * The sent document, which a template is made from.
     */
    @Override
    protected String getTemplateKey() {
        return String.valueOf(savedDocument.getId());
    }

    /**
     * A sent document that is only viewed offers to copy it into a new transfer.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // clear removes every item already in the menu, including any the superclass just added.
        // The only item that can remain is the copy action of a viewed document.
        menu.clear();
        if (fromLastDocument) {
            inflater.inflate(R.menu.last_document, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Copying opens a new correspondence form for the same direction, seeded with the viewed
        // document's id. The cast requires the host activity to be MainActivity.
        if (item.getItemId() == R.id.action_copy) {
            FragmentNavigator.open(((MainActivity) getActivity()).getProfileRepository()
                    .createCorrespondenceByDirectionFragment(lastDocument.getId(), transferDirection), "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, and the copy
        // action never appears.
        setHasOptionsMenu(true);
        fragmentManager = getFragmentManager();
        Bundle b = getArguments();
        if (b != null && b.containsKey(CORR_DIRECTION_KEY)) {
            // A stored 0 gives the first constant of CorrDirection, while a value outside the
            // enum's range throws ArrayIndexOutOfBoundsException.
            transferDirection = CorrDirection.values()[b.getInt(CORR_DIRECTION_KEY)];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The whole form is built in code with no layout file, and the scroll view is the root
        // returned to the fragment.
        ScrollView scrollView = new ScrollView(getActivity());
        // Opened over the history, the form covers it and takes its touches.
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setClickable(true);
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);

        // addInput appends each control to the container, so the order of these calls is the
        // on-screen order and also the order of the validation walk.
        docNumberInput = addInput("Номер документа");
        docDateInput = addInput("Дата документа");
        // Controls of other types are created and appended by hand, since addInput only makes
        // FormInputControl.
        accountInput = new FormAccountControl(getActivity());
        accountInput.setCaption(getString(R.string.form_transfer_from_product));
        container.addView(accountInput);
        corrTypeSpinner = new Spinner(getActivity());
        container.addView(corrTypeSpinner);
        corrAccountInput = addInput("Счет получателя");
        corrCardInput = addInput("Номер карты получателя");
        maskedCardInput = addInput("Карта получателя");
        bankBikInput = addInput("БИК банка получателя");
        branchInput = addInput("Отделение банка получателя");
        lastNameInput = addInput("Фамилия получателя");
        firstNameInput = addInput("Имя получателя");
        secondNameInput = addInput("Отчество получателя");
        fullNameInput = addInput("Наименование получателя");
        corrInnInput = addInput("ИНН получателя");
        corrKppInput = addInput("КПП получателя");
        statusInput = new FormPayStatsControl(getActivity(), null);
        statusInput.setCaption("Статус плательщика");
        container.addView(statusInput);
        innInput = addInput("ИНН плательщика");
        uinInput = addInput("УИН");
        cisInput = addInput("КИС");
        kbkInput = addInput("КБК");
        okatoInput = addInput("ОКТМО");
        groundInput = new FormPayStatsControl(getActivity(), null);
        groundInput.setCaption("Основание платежа");
        container.addView(groundInput);
        taxPeriodInput = new FormPayTaxPeriodsControl(getActivity(), null);
        taxPeriodInput.setCaption("Налоговый период");
        container.addView(taxPeriodInput);
        tax1Input = addInput("Код таможенного органа");
        taxDocNumberInput = addInput("Номер документа-основания");
        taxDocDateInput = addInput("Дата документа-основания");
        gisGmpDocCodeInput = addInput("Код вида дохода");
        gisGmpDocNumberInput = addInput("Идентификатор начисления");
        amountInput = addInput("Сумма, руб.");
        // The amount is the only control this class marks as required. Every other check comes
        // from the controls' own isValid.
        amountInput.setRequired(true);
        descriptionInput = addInput("Назначение платежа");
        ndsTypeInput = new FormNDSRatesControl(getActivity(), null);
        ndsTypeInput.setCaption("Ставка НДС");
        container.addView(ndsTypeInput);
        sendButton = new Button(getActivity());
        sendButton.setText(getString(R.string.form_action_transfer));
        sendButton.setOnClickListener(this::onSendClicked);
        container.addView(sendButton);

        // The document number and date stay hidden until onLastDocumentApplied runs. The container
        // is INVISIBLE rather than GONE, so it keeps its size while the data loads, until
        // onAccountSet shows it.
        docNumberInput.setVisibility(View.GONE);
        docDateInput.setVisibility(View.GONE);
        container.setVisibility(View.INVISIBLE);
        // Every edit of the BIK reruns findBank, which clears the bank name until the text is
        // exactly nine digits, so partial input never starts a search.
        bankBikInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                findBank(s.toString());
            }
        });
        // Every edit of the payee account reruns findPayee, which does nothing until the text is
        // exactly twenty digits.
        corrAccountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                findPayee(s.toString());
            }
        });
        return scrollView;
    }

    /**
     * A whole BIK (9 digits) is looked up in the bank directory; the bank's name shows under it.
     */
    private void findBank(String bik) {
        // For example, "12345678" has eight digits, so the hint under the field is cleared; typing
        // a ninth digit starts a directory search.
        if (!bik.matches("\\d{9}")) {
            bankBikInput.setAdditional(null);
            return;
        }
        // Only the first match is used. A failed search or an empty list shows the not-found text
        // instead.
        bankTask = new BankDirectorySearchTask(MyApplication.getInstance().createRequest(), null, result -> {
            if (result.isSuccess() && !result.getResult().isEmpty()) {
                Bank1 bank = result.getResult().get(0);
                bankBikInput.setAdditional(bank.getName() + ", " + bank.getPlace());
            } else {
                bankBikInput.setAdditional(getString(R.string.transfer_bank_not_found));
            }
        });
        bankTask.execute(bik);
    }

    /**
     * A whole account number (20 digits) that was paid to before fills the payee's empty fields.
     */
    private void findPayee(String account) {
        // A sent document that is only being viewed never triggers the lookup, so its stored payee
        // fields are never overwritten.
        if (!account.matches("\\d{20}") || fromLastDocument) {
            return;
        }
        corrTask = new CorrAccountTask(MyApplication.getInstance().createRequest(), null, result -> {
            CorrAccount corr = result.getResult();
            // A result without an account number counts as no known payee and changes nothing in
            // the form.
            if (!result.isSuccess() || corr == null || corr.getCorrAccNumber() == null) {
                return;
            }
            // Each pair links a control with the stored value. A control is filled only when it is
            // still empty and the value is non-null, so anything the user already typed is kept.
            // For example, with the last name typed and the first name empty, only the first name
            // and the other empty fields take the stored values.
            for (Object[] field : new Object[][]{{bankBikInput, corr.getCorrBankBik()}, {lastNameInput, corr.getCorrLastname()},
                    {firstNameInput, corr.getCorrFirstname()}, {secondNameInput, corr.getCorrSecondname()},
                    {fullNameInput, corr.getCorrFullname()}, {corrInnInput, corr.getCorrInn()}, {corrKppInput, corr.getCorrKpp()}}) {
                if (TextUtils.isEmpty(((FormInputControl) field[0]).getValue()) && field[1] != null) {
                    ((FormInputControl) field[0]).setValue((String) field[1]);
                }
            }
        });
        corrTask.execute(account);
    }

    /**
     * It reads container, so it can only be called after onCreateView has created that layout.
     */
    private FormInputControl addInput(String caption) {
        FormInputControl input = new FormInputControl(getActivity());
        input.setCaption(caption);
        container.addView(input);
        return input;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass hook runs after the superclass has finished its own view setup.
        onViewReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every task started so far is cancelled with interruption. A task that was never started
        // is still null and is skipped.
        for (AsyncTask task : new AsyncTask[]{referenceTask, productsTask, saveTask, bankTask, corrTask}) {
            if (task != null) {
                task.cancel(true);
            }
        }
        // The presenter exists only after a successful save, so it needs its own null check.
        if (confirmation != null) {
            confirmation.cancel();
        }
    }

    /**
     * Offers the payee types that the direction allows, then loads the tax reference lists and
     * hands over to initData.
     */
    protected void setupViews() {
        // For OtherBank the spinner offers six payee types. Any other direction offers only
        // Individual, so the budget fields stay hidden and the person name fields are shown.
        List<CorrType> types = transferDirection == CorrDirection.OtherBank
                ? Arrays.asList(CorrType.Individual, CorrType.Corporate, CorrType.Businessman, CorrType.Tax,
                CorrType.CustomHouse, CorrType.GisGmp)
                : Arrays.asList(CorrType.Individual);
        corrTypeSpinner.setAdapter(new CorrTypeAdapter(getActivity(), R.layout.spinner_item, new ArrayList<>(types)));
        // Each selection reruns refreshForm, so the visibility of the payee and budget fields
        // always follows the chosen type.
        corrTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshForm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The references arrive in onReferencesLoaded, which fills the reference controls before
        // handing over to initData.
        referenceTask = new ReferenceTask(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity(), false), this::onReferencesLoaded);
        referenceTask.execute();
    }

    private void onReferencesLoaded(TaskResult<ReferenceTask.References> result) {
        // On failure the error dialog is shown and initData is not called, so the form is not
        // filled through this path.
        if (!result.isSuccess()) {
            showError(result.getMessage());
            return;
        }
        // Payer statuses, payment grounds and tax periods all share one adapter type and one item
        // layout.
        statusInput.setAdapter(new PayStatAdapter(getActivity(), R.layout.spinner_nds_rates_item, result.getResult().stats));
        groundInput.setAdapter(new PayStatAdapter(getActivity(), R.layout.spinner_nds_rates_item, result.getResult().grounds));
        taxPeriodInput.setAdapter(new PayStatAdapter(getActivity(), R.layout.spinner_nds_rates_item, result.getResult().taxPeriods));
        ndsTypeInput.setAdapter(new NdsSpinnerAdapter(getActivity(), result.getResult().ndsTypes));
        initData();
    }

    /**
     * Keeps the whole first name for the document while the form may show only its initial.
     */
    protected void setCorrFirstname(String corrFirstname) {
        this.corrFirstname = corrFirstname;
    }

    protected void refreshForm() {
        updateCorrFields();
        updateTaxFields();
    }

    /**
     * The form is filled: the debit accounts of the direction are loaded, then populateFields
     * sets them.
     */
    protected void onDataFilled() {
        // Loads the debit accounts allowed for transferDirection. On success onProductsLoaded puts
        // them into accountInput and runs populateFields.
        productsTask = new TransferProductsTask(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity(), false), this::onProductsLoaded);
        productsTask.execute(transferDirection);
    }

    private void onProductsLoaded(TaskResult<TransferProducts> result) {
        // On failure only the error is shown; populateFields is not called.
        if (!result.isSuccess()) {
            showError(result.getMessage());
            return;
        }
        // The adapter comes from the host activity's factory, and the cast requires that activity
        // to be MainActivity.
        accountInput.setAdapter(((MainActivity) getActivity()).getAdapterFactory().createAdapter(result.getResult().getAccIdProducts()));
        populateFields();
    }

    /**
     * The debit account is set: the form can be shown.
     */
    protected void onAccountSet() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the payee fields of the direction: account (and branch) inside the bank, card
     * (masked when it came from a template), or account, BIK and payee type for another bank.
     */
    protected void updateCorrFields() {
        // For example, with BankCard the type spinner, account field, branch, BIK, payee INN, KPP
        // and NDS rate are all hidden. The card number field is shown, unless a masked card value
        // is present, in which case the masked field is shown instead.
        boolean otherBank = transferDirection == CorrDirection.OtherBank;
        boolean card = transferDirection == CorrDirection.BankCard || transferDirection == CorrDirection.OtherBankCard;
        boolean masked = card && !TextUtils.isEmpty(maskedCardInput.getValue());
        corrTypeSpinner.setVisibility(otherBank ? View.VISIBLE : View.GONE);
        corrAccountInput.setVisibility(card ? View.GONE : View.VISIBLE);
        branchInput.setVisibility(transferDirection == CorrDirection.BankAccount ? View.VISIBLE : View.GONE);
        corrCardInput.setVisibility(card && !masked ? View.VISIBLE : View.GONE);
        maskedCardInput.setVisibility(masked ? View.VISIBLE : View.GONE);
        // The masked field is always disabled, so a masked card from a template can be seen but
        // not edited.
        maskedCardInput.setEnabled(false);
        bankBikInput.setVisibility(otherBank ? View.VISIBLE : View.GONE);
        // getCorrType gives null when nothing is selected. Then person is false, and the
        // organisation full-name field shows in place of the three name fields.
        boolean person = getCorrType() == CorrType.Individual;
        firstNameInput.setVisibility(person ? View.VISIBLE : View.GONE);
        secondNameInput.setVisibility(person ? View.VISIBLE : View.GONE);
        lastNameInput.setVisibility(person ? View.VISIBLE : View.GONE);
        fullNameInput.setVisibility(person ? View.GONE : View.VISIBLE);
        corrInnInput.setVisibility(otherBank ? View.VISIBLE : View.GONE);
        // The KPP is shown only for another bank when the payee is not an individual.
        corrKppInput.setVisibility(otherBank && !person ? View.VISIBLE : View.GONE);
        ndsTypeInput.setVisibility(otherBank ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the budget payment fields for tax, customs and state-service payees only.
     */
    protected void updateTaxFields() {
        // For example, a Tax payee gets the status, payer INN, UIN, KBK, OKTMO, ground, CIS, base
        // document number and date, and tax period fields. A customs payee gets the same set with
        // the customs code in place of the tax period. A GisGmp payee gets only the first five,
        // plus the income code and the accrual id.
        CorrType type = getCorrType();
        boolean tax = type == CorrType.Tax;
        boolean customs = type == CorrType.CustomHouse;
        boolean budget = tax || customs || type == CorrType.GisGmp;
        for (View view : new View[]{statusInput, innInput, uinInput, kbkInput, okatoInput}) {
            view.setVisibility(budget ? View.VISIBLE : View.GONE);
        }
        for (View view : new View[]{groundInput, cisInput, taxDocNumberInput, taxDocDateInput}) {
            view.setVisibility(tax || customs ? View.VISIBLE : View.GONE);
        }
        taxPeriodInput.setVisibility(tax ? View.VISIBLE : View.GONE);
        tax1Input.setVisibility(customs ? View.VISIBLE : View.GONE);
        gisGmpDocCodeInput.setVisibility(type == CorrType.GisGmp ? View.VISIBLE : View.GONE);
        gisGmpDocNumberInput.setVisibility(type == CorrType.GisGmp ? View.VISIBLE : View.GONE);
    }

    /**
     * The send button is there unless a sent document is only being viewed.
     */
    protected void updateControls() {
        // Called separately from refreshForm, so the button's visibility changes only when this
        // method runs.
        sendButton.setVisibility(fromLastDocument ? View.GONE : View.VISIBLE);
    }

    /**
     * The form shows a sent document: its number and date are shown and nothing can be changed.
     */
    protected void onLastDocumentApplied() {
        docNumberInput.setVisibility(View.VISIBLE);
        docDateInput.setVisibility(View.VISIBLE);
        // Disables every direct child, including the type spinner and the send button. The copy
        // action lives in the options menu, so it stays usable.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setEnabled(false);
        }
    }

    private CorrType getCorrType() {
        // The cast returns null when the spinner has no selected item.
        return (CorrType) corrTypeSpinner.getSelectedItem();
    }

    private boolean isFormValid() {
        boolean valid = true;
        // Every visible ValidatedView is checked, and the loop keeps going after the first failure
        // so that each invalid control runs its own isValid. Hidden views and views that are only
        // INVISIBLE are skipped, so visibility must match the payee type before sending.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE && view instanceof ValidatedView
                    && !((ValidatedView) view).isValid()) {
                valid = false;
            }
        }
        if (!valid) {
            // A single toast is shown, however many controls failed.
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    private DocumentModel createModel() {
        DocumentModel model = new DocumentModel();
        // The document id is templateId as it stands, and it is null when nothing set it.
        model.setDocumentId(templateId);
        model.setAccId(accountInput.getValue());
        model.setAmount(amountInput.getValue());
        model.setDescription(descriptionInput.getValue());
        model.setCorrDirection(transferDirection.toString());
        model.setCorrType(getCorrType() != null ? getCorrType().getCode() : null);
        // Hidden controls are sent too, with whatever values they hold. Visibility affects only
        // validation, not what goes into the model.
        model.setCorrAccNumber(corrAccountInput.getValue());
        model.setCorrCardNumber(corrCardInput.getValue());
        model.setCorrBankBik(bankBikInput.getValue());
        // An empty branch becomes null, and "12" becomes 12L. Text that Long.valueOf cannot parse
        // throws NumberFormatException.
        model.setCorrBranchId(TextUtils.isEmpty(branchInput.getValue()) ? null : Long.valueOf(branchInput.getValue()));
        // Outside OtherBank, a stored full first name wins over the field. So when the field shows
        // only the initial, the model still gets the whole name. For OtherBank, or when no name is
        // stored, the field's text is sent.
        model.setCorrFirstname(transferDirection != CorrDirection.OtherBank && !TextUtils.isEmpty(corrFirstname) ? corrFirstname : firstNameInput.getValue());
        model.setCorrSecondname(secondNameInput.getValue());
        model.setCorrLastname(lastNameInput.getValue());
        model.setCorrFullname(fullNameInput.getValue());
        model.setCorrInn(corrInnInput.getValue());
        model.setCorrKpp(corrKppInput.getValue());
        model.setNdsTypeId(ndsTypeInput.getValue());
        model.setUin(uinInput.getValue());
        model.setInn(innInput.getValue());
        model.setCis(cisInput.getValue());
        model.setStat(statusInput.getValue());
        model.setKbk(kbkInput.getValue());
        model.setOkato(okatoInput.getValue());
        model.setGround(groundInput.getValue());
        // For a tax payee the period control supplies tax1 to tax3, as its value, month and year.
        // For any other payee tax1 comes from the customs code field, and tax2 and tax3 are not
        // set here.
        if (getCorrType() == CorrType.Tax) {
            model.setTax1(taxPeriodInput.getValue());
            model.setTax2(taxPeriodInput.getMonth());
            model.setTax3(taxPeriodInput.getYear());
        } else {
            model.setTax1(tax1Input.getValue());
        }
        model.setTaxdocnum(taxDocNumberInput.getValue());
        model.setTaxdocdate(taxDocDateInput.getValue());
        model.setGisGmpDoccode(gisGmpDocCodeInput.getValue());
        model.setGisGmpDocnum(gisGmpDocNumberInput.getValue());
        return model;
    }

    private void onSendClicked(View view) {
        // An invalid form sends nothing; the toast from isFormValid is the only feedback.
        if (isFormValid()) {
            sendModel(createModel(), false);
        }
    }

    /**
     * Sends the document; with ignoreWarnings the server's warnings were already accepted.
     */
    private void sendModel(DocumentModel model, boolean ignoreWarnings) {
        // Stored before the task starts, so that a warning accepted later resends this same model.
        sentModel = model;
        saveTask = new SaveDocumentTask(MyApplication.getInstance().createRequest(),
                new ActivityHost(getActivity(), false), this::onDocumentSaved);
        saveTask.execute(new SaveDocumentTask.DocumentRequest(ignoreWarnings, model));
    }

    private void onDocumentSaved(TaskResult<SaveDocumentTask.DocumentState> result) {
        if (result.isSuccess()) {
            // Each success stores the new id in the shared UserData and replaces the presenter.
            // The server's confirmation info is then handed to it to start the code steps.
            savedDocument.setIdText(result.getResult().getDocument().getId());
            confirmation = new ConfirmationPresenter2(savedDocument, this);
            confirmation.setInfo(result.getResult().getConfirmation());
        } else if (result.isRetryable()) {
            DialogFragment dialog = WarningDialog.newInstance(result.getMessage());
            dialog.setTargetFragment(this, 0);
            dialog.show(getFragmentManager(), "WarningDialog");
        } else {
            showError(result.getMessage());
        }
    }

    @Override
    public void onConfirm() {
        // The second send passes ignoreWarnings as true, so the server's warnings are accepted
        // this time.
        sendModel(sentModel, true);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public ProgressView createErrorHandler() {
        // Each call builds a new host for the presenter's progress and errors.
        return new ActivityHost(getActivity(), false);
    }

    @Override
    public NotifyConfirmationData getNotifyData() {
        return notifyData;
    }

    @Override
    public KskConfirmationData getKskData() {
        return kskData;
    }

    @Override
    public OtpConfirmationData getOtpData() {
        return otpData;
    }

    @Override
    public void showNotifyDialog(String message) {
        // The String cast on null selects the newInstance overload whose second parameter is a
        // String.
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(message, (String) null);
        // Request code 1 comes back in onCodeEntered as a notify code.
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showKskDialog(String message) {
        DialogFragment dialog = ConfirmationDialogFragment.newInstance(message, (String) null);
        // Request code 2 comes back in onCodeEntered as a KSK code.
        dialog.setTargetFragment(this, 2);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String tokenMessage, String message) {
        // Request code 0 is used here; the token result comes back through onOtpConfirmed rather
        // than onCodeEntered.
        DialogFragment dialog = TokenDialog.newInstance(tokens, tokenMessage, message);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onCodeEntered(int requestCode, String code) {
        // Each code is stored before the presenter is called, because the presenter reads it back
        // through the getters. Any request code other than 1 or 2 is ignored.
        if (requestCode == 1) {
            notifyData = new NotifyConfirmationData(code);
            confirmation.resend();
        } else if (requestCode == 2) {
            kskData = new KskConfirmationData(code);
            confirmation.reconfirm();
        }
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData data) {
        // Stored before retry for the same reason, so the presenter's retry can read the OTP data
        // through getOtpData.
        otpData = data;
        confirmation.retry();
    }

    @Override
    public void showSuccessDialog() {
        // Posts to the default EventBus so that subscribers elsewhere learn a document was
        // confirmed before the success message appears.
        org.greenrobot.eventbus.EventBus.getDefault().post(new DocumentConfirmedEvent());
        // The sent document may be saved as a template; closing the message closes the form.
        showPendingSuccess();
    }

    @Override
    public void showError(String message) {
        // The dialog is shown under the shared error tag, even when the form itself is not yet
        // visible.
        ErrorDialog.newInstance(message).show(getFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    /**
     * Loads the payer statuses, payment grounds and tax periods of budget payments, and the NDS rates.
     */
    private static class ReferenceTask extends AsyncLoadTask<Void, Void, ReferenceTask.References> {

        /**
         * The nested class is static, so the task keeps no hidden reference to the fragment; its
         * only link back is the listener it is given.
         */
        ReferenceTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<References> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<References> loadInBackground(Void... params) {
            // The four lists are fetched one after another in the background and handed back
            // together in one References object.
            References references = new References();
            references.stats = bankApi.getPayStats();
            references.grounds = bankApi.getPayGround();
            references.taxPeriods = bankApi.getTaxPeriods();
            references.ndsTypes = bankApi.getNdsTypes();
            return new TaskResult<>(references);
        }

        /**
         * A plain holder of the four lists, which onReferencesLoaded reads field by field.
         */
        static class References {
            List<PayStat> stats;
            List<PayStat> grounds;
            List<PayStat> taxPeriods;
            List<NDS> ndsTypes;
        }
    }
}
