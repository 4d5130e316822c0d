/*
 * Shows a transfer form pre-filled from a saved transfer template. The factories pack the template
 * id, the direction's ordinal and some flags into the fragment's arguments, and onCreate unpacks
 * them. initData then either fills the form from a serialized DocumentModel in the arguments or
 * fetches the template by id on a TransferLoadTask, whose result reaches fillFromModel through
 * onDocumentLoaded. fillFromModel sets the inputs and stores accountId. populateFields later
 * copies that id into the account input and, when the form was opened from a last document,
 * applies that document's date and number.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.transferrur.CorrDirection;
import com.renteto.isimplemobile.model.transferrur.CorrType;
import com.renteto.isimplemobile.model.transferrur.DocumentModel;

@Deprecated
public class TransferTemplateFragment extends BaseTransferFragment {

    public static String TEMPLATE_MODEL_KEY = "EXTRA_TEMPLATE_MODEL";
    public static String TEMPLATE_KEY = "EXTRA_TEMPLATE";
    public static String TEMPLATE_NAME_KEY = "EXTRA_TEMPLATE_NAME";
    public static String INNER_CORR_DIRECTION_KEY = "EXTRA_INNER_CORRDIRECTION";
    /**
     * The task is kept so that onDestroy can cancel it while it is still running.
     */
    private TransferLoadTask loadTask;
    protected String accountId;
    private String templateName;
    /**
     * Used only to pick the title; the form itself follows transferDirection, which is decoded
     * from the loaded model.
     */
    private CorrDirection corrDirection;

    public static Fragment newTemplate(String id, CorrDirection corrDirection) {
        Fragment f = new TransferTemplateFragment();
        Bundle b = new Bundle();
        // The direction is stored as its ordinal, so onCreate can rebuild it only while the
        // CorrDirection constant order stays unchanged.
        b.putInt(INNER_CORR_DIRECTION_KEY, corrDirection.ordinal());
        b.putInt("EXTRA_CORR_DIRECTION", corrDirection.ordinal());
        b.putString(TEMPLATE_KEY, id);
        b.putBoolean("EXTRA_IS_TEMPLATE", true);
        f.setArguments(b);
        return f;
    }

    /**
     * Same arguments as newTemplate, plus the serialized last document and the flag that makes
     * populateFields apply that document's date and number.
     */
    public static Fragment newTemplateForDocument(String templateId, CorrDirection direction,
                                                  LastDocument lastDocument) {
        Fragment f = new TransferTemplateFragment();
        Bundle b = new Bundle();
        b.putInt(INNER_CORR_DIRECTION_KEY, direction.ordinal());
        b.putInt("EXTRA_CORR_DIRECTION", direction.ordinal());
        b.putString(TEMPLATE_KEY, templateId);
        b.putSerializable(LAST_DOCUMENT_KEY, lastDocument);
        b.putBoolean("EXTRA_IS_TEMPLATE", true);
        b.putBoolean(FROM_LAST_DOCUMENT_KEY, true);
        f.setArguments(b);
        return f;
    }

    /**
     * On failure the message is shown in a blocking dialog and the form stays as it was; on
     * success the model fills the form.
     */
    private void onDocumentLoaded(TaskResult<DocumentModel> result) {
        if (!result.isSuccess()) {
            BlockingReasonDialogFactory.createWithMessage(result.getMessage())
                    .show(fragmentManager, DialogTags.ERROR);
        } else {
            fillFromModel(result.getResult());
        }
    }

    /**
     * The hosting activity must be a ProgressActivity, or the cast fails; the template id set in
     * onCreate becomes params[0] of the task.
     */
    private void loadDocument() {
        loadTask = new TransferLoadTask(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity) getActivity()),
                (result) -> TransferTemplateFragment.this.onDocumentLoaded(result));
        loadTask.execute(templateId);
    }

    /**
     * Compares items by reference. If nothing matches, or the spinner is empty, it returns 0, so
     * the first entry is selected.
     */
    protected int findCorrTypePosition(CorrType corrType) {
        for (int i = 0; i < corrTypeSpinner.getCount(); i++) {
            if (corrTypeSpinner.getItemAtPosition(i) == corrType) {
                return i;
            }
        }
        return 0;
    }

    protected void fillFromModel(DocumentModel model) {
        // The direction code arrives as a string; a non-numeric value makes parseInt throw a
        // NumberFormatException.
        transferDirection = CorrDirection.Companion.byCode(Integer.parseInt(model.getCorrDirection()));
        accountId = model.getAccId();
        amountInput.setValue(model.getAmount());
        descriptionInput.setValue(model.getDescription());

        if (!TextUtils.isEmpty(model.getCorrAccNumber())) {
            corrAccountInput.setValue(model.getCorrAccNumber());
        }
        // Only 16-character card numbers are copied. For example "1234567812345678" is shown
        // masked as "1234XXXXXXXX5678", keeping the first four and last four characters.
        if (!TextUtils.isEmpty(model.getCorrCardNumber()) && model.getCorrCardNumber().length() == 16) {
            corrCardInput.setValue(model.getCorrCardNumber());
            maskedCardInput.setValue(model.getCorrCardNumber().substring(0, 4) + "XXXXXXXX" + model.getCorrCardNumber().substring(12, 16));
        }
        if (!TextUtils.isEmpty(model.getCorrBankBik())) {
            bankBikInput.setValue(model.getCorrBankBik());
        }
        if (!TextUtils.isEmpty(model.getCorrFirstname())) {
            setCorrFirstname(model.getCorrFirstname());
            // Outside other banks only the initial of the first name is shown
            FormInputControl control = (transferDirection != CorrDirection.OtherBank ? firstNameInput : firstNameInput);
            // Outside OtherBank the first name is cut to its initial plus a dot, so a name
            // starting with M shows as "M.".
            control.setValue(transferDirection != CorrDirection.OtherBank ?
                    model.getCorrFirstname().substring(0, 1) + "." : model.getCorrFirstname());
        }
        secondNameInput.setValue(model.getCorrSecondname());
        lastNameInput.setValue(model.getCorrLastname());
        fullNameInput.setValue(model.getCorrFullname());

        corrInnInput.setValue(model.getCorrInn());
        corrKppInput.setValue(model.getCorrKpp());

        ndsTypeInput.setValue(model.getNdsTypeId());
        uinInput.setValue(model.getUin());
        innInput.setValue(model.getInn());
        cisInput.setValue(model.getCis());
        statusInput.setValue(model.getStat());
        kbkInput.setValue(model.getKbk());
        okatoInput.setValue(model.getOkato());
        groundInput.setValue(model.getGround());
        taxPeriodInput.setValue(model.getTax1());
        taxPeriodInput.setMonth(model.getTax2());
        taxPeriodInput.setYear(model.getTax3());
        // When the form comes from a last document, the tax period is filled in but cannot be
        // edited.
        if (fromLastDocument) {
            taxPeriodInput.setEnabled(false);
        }
        taxDocNumberInput.setValue(model.getTaxdocnum());
        taxDocDateInput.setValue(model.getTaxdocdate());
        gisGmpDocCodeInput.setValue(model.getGisGmpDoccode());
        gisGmpDocNumberInput.setValue(model.getGisGmpDocnum());

        tax1Input.setValue(model.getTax1());

        refreshForm();

        // The model's corr type code is mapped to a CorrType and then to its spinner position; an
        // unknown type falls back to position 0.
        corrTypeSpinner.setSelection(findCorrTypePosition(CorrType.Companion.byCode(model.getCorrType())));

        // Name fields are editable only for OtherBank transfers.
        if (transferDirection != CorrDirection.OtherBank) {
            firstNameInput.setEnabled(false);
            secondNameInput.setEnabled(false);
            lastNameInput.setEnabled(false);
        } else {
            firstNameInput.setEnabled(true);
            secondNameInput.setEnabled(true);
            lastNameInput.setEnabled(true);
        }

        // An empty first name stays editable in every direction, so the user can type it in.
        if (TextUtils.isEmpty(model.getCorrFirstname()))
            firstNameInput.setEnabled(true);

        // A branch is filled only for BankAccount transfers and is turned into a string by
        // concatenation.
        if (model.getCorrBranchId() != null && transferDirection == CorrDirection.BankAccount) {
            if (model.getCorrBranchId() != null)
                branchInput.setValue("" + model.getCorrBranchId());
        }
        onDataFilled();

    }

    @Override
    public String getTitle() {
        // Gives a fixed title for each known direction and a default one for any other direction.
        // Without a direction it returns templateName, which is null unless TEMPLATE_NAME_KEY was
        // in the arguments; neither factory sets that key.
        if (corrDirection != null) {
            return getString(corrDirection == CorrDirection.BankAccount ? R.string.fragment_title_transfer_account :
                    (corrDirection == CorrDirection.BankCard ? R.string.fragment_title_transfer_card : (corrDirection == CorrDirection.OtherBank ?
                            R.string.fragment_title_transfer_bank : R.string.fragment_title_transfer_default)));
        }
        return templateName;
    }

    @Override
    protected void initData() {
        // Neither factory puts TEMPLATE_MODEL_KEY in the arguments, so fragments built by them
        // always take the network path.
        if (getArguments() != null && getArguments().containsKey(TEMPLATE_MODEL_KEY)) {
            fillFromModel((DocumentModel) getArguments().getSerializable(TEMPLATE_MODEL_KEY));
        } else {
            loadDocument();
        }
    }

    @Override
    protected void onViewReady() {
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            templateId = b.getString(TEMPLATE_KEY);
            fromLastDocument = b.getBoolean(FROM_LAST_DOCUMENT_KEY);
            isTemplateEdit = b.getBoolean("EXTRA_IS_TEMPLATE_EDIT");
            lastDocument = (LastDocument) b.getSerializable(LAST_DOCUMENT_KEY);
            if (b.containsKey(TEMPLATE_NAME_KEY))
                templateName = b.getString(TEMPLATE_NAME_KEY);
            if (b.containsKey(INNER_CORR_DIRECTION_KEY))
                corrDirection = CorrDirection.values()[b.getInt(INNER_CORR_DIRECTION_KEY)];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background thread; a task that is pending or already
        // finished is left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void populateFields() {
        // accountId comes from fillFromModel, so this only has a value once the model has been
        // applied.
        accountInput.setValue(accountId);
        onAccountSet();
        updateCorrFields();
        updateTaxFields();
        updateControls();
        if (fromLastDocument) {
            // lastDocument is read from the arguments in onCreate and is used here only when
            // fromLastDocument is set.
            docDateInput.setValue(new DateFormatter2().format(lastDocument.getDocDate()));
            docNumberInput.setValue(lastDocument.getDocNumber());
            onLastDocumentApplied();
        }
    }

    /**
     * Loads the transfer template with the id given to execute.
     */
    private static class TransferLoadTask extends AsyncLoadTask<String, Void, DocumentModel> {

        TransferLoadTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<DocumentModel> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<DocumentModel> loadInBackground(String... params) {
            // params[0] is the template id passed to execute by loadDocument.
            return new TaskResult<>(bankApi.getTransferTemplate(params[0]));
        }
    }
}
