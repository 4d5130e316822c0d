/*
 * Lets the user change which member banks are enabled for pull transfers and submits those changes
 * for signing. onCreateView starts LoadBanksTask. Its result fills the agreement settings, the
 * source account and editable copies of the banks, while the loaded model stays as the baseline.
 * Every toggle recomputes selectedBanks as the difference from that baseline. Confirm is enabled
 * only with agreement given, at least one difference and an account. Confirm sends the differences
 * through SubmitPullBanksTask, then SignController runs the confirmation and a success dialog
 * follows; closing it navigates back. Arguments naming a bank preselect and enable it and hide the
 * chooser.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.RootDefaultActivity;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Bank;
import com.renteto.isimplemobile.model.BankLight;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.PullBankModel;
import com.renteto.isimplemobile.model.SbpPullBanksModel;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.List;

public class SbpPullBanksFragment extends BaseFragment implements DialogListener, OnBankToggleListener, SimpleDialogFragment.DialogActionListener, TokenDialog.TokenDialogListener {

    private View chooseDivider;

    private FormLabelControl corrAccView;
    private FormAgreeRulesControl agreeRulesView;
    private TextView descView;
    private TextView linkView;
    private View chooseButton;
    private Button confirmButton;

    private String tariffUrl;

    /**
     * Kept so onDestroy can cancel a load or submit still running; either may be null if never
     * started.
     */
    private LoadBanksTask loadTask;
    private SubmitPullBanksTask submitTask;
    private SignController signController;

    private LastDocument lastDocument;
    /**
     * Preselected bank id, from EXTRA_BANK_ID or the document's receiver bank; onBanksLoaded
     * switches it on.
     */
    private String bankId;
    Account selectedAccount;
    /**
     * Loaded bank states, left unchanged as the baseline that collectChangedBanks compares the
     * copies against.
     */
    private SbpPullBanksModel pullBanksModel;
    /**
     * Editable copies of the loaded banks; toggles and preselection change only these.
     */
    private ArrayList<Bank> banks;
    /**
     * Only the banks whose state differs from the baseline, rebuilt by collectChangedBanks and
     * sent on submit.
     */
    private ArrayList<BankLight> selectedBanks;

    private ProductsProvider router;
    private FragmentManager fragmentManager;

    private final BankApi repository = BankDirectory.getApi();
    /**
     * Id returned by the submit, kept for the success dialog after signing.
     */
    private String resultId;

    //region overrides

    @Override
    public String getTitle() {
        return getString(hasPreselectedBank() ? R.string.sbp_title_unaccept : R.string.sbp_transfers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With setHasOptionsMenu in onCreate, clearing removes every item already in the menu, so
        // no options show on this screen.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sbp_pull_bank, container, false);

        corrAccView = root.findViewById(R.id.sbp_pull_banks_corr_acc_view);


        corrAccView.setDividerVisible(false);

        agreeRulesView = root.findViewById(R.id.sbp_pull_banks_agree_view);
        agreeRulesView.setCheckedChangeCallback(this::onAgreeChanged);

        descView = root.findViewById(R.id.sbp_pull_banks_desc);

        linkView = root.findViewById(R.id.sbp_pull_banks_link);
        linkView.setPaintFlags(linkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkView.setOnClickListener(this::openTariffLink);

        chooseButton = root.findViewById(R.id.sbp_pull_banks_choose_btn);
        chooseButton.setOnClickListener(this::openBankChooser);

        chooseDivider = root.findViewById(R.id.sbp_pull_banks_choose_divider);

        confirmButton = root.findViewById(R.id.sbp_pull_banks_confirm_btn);
        // Stays disabled until updateConfirmEnabled finds agreement, changes and an account.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this::onConfirmClick);

        Button cancelButton = root.findViewById(R.id.sbp_pull_banks_cancel_btn);
        cancelButton.setOnClickListener(this::onCancelClick);

        // On success the success dialog is shown. On failure a blocking dialog is shown, but only
        // while the fragment still has a fragment manager.
        signController = new SignController(this, new ActivityHost(this.getActivity(), false),
                new SignController.Callback() {

            @Override
            public void onSigned() {
                showSuccessDialog(resultId);
            }

            @Override
            public void onFailed(String errMessage) {
                if (getFragmentManager() != null) {
                    BlockingReasonDialogFactory.createWithMessage(errMessage).show(getFragmentManager(), getTag());
                }
            }
        });

        // onBanksLoaded later reads bankId and lastDocument, which onViewCreated fills from the
        // arguments.
        loadBanks();

        return root;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (submitTask != null) {
            submitTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // showError and showSuccessDialog use this cached manager. The cast requires the host to
        // be MainActivity.
        fragmentManager = getFragmentManager();
        router = ((MainActivity) getActivity()).getNavigationHelper();
        // The list is made once and kept across stops, so changes collected before a stop remain.
        if (selectedBanks == null) {
            selectedBanks = new ArrayList<>();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A document takes priority over a bare bank id, and both set bankId. Any arguments
            // bundle, even an empty one, switches to the preselected layout, while newInstance()
            // with no arguments keeps the chooser.
            if (getArguments().containsKey("EXTRA_DOCUMENT")) {
                lastDocument = (LastDocument) getArguments().getSerializable("EXTRA_DOCUMENT");
                bankId = lastDocument.getSbpReceiverBankId();
                showDescription(lastDocument.getSbpReceiverBankName());
            } else if (getArguments().containsKey("EXTRA_BANK_ID")) {
                bankId = getArguments().getString("EXTRA_BANK_ID");
            }
            resetTitleAndHide();
        }
    }

    @Override
    public void onDialogClosed() {
        goBack();
    }

    @Override
    public void onBankEnabledChanged(String memberId, boolean enabled) {
        // Every copy with the matching id is updated, not just the first, before the confirm state
        // is recomputed.
        for (Bank b : banks) {
            if (memberId.equals(b.getMemberId())) {
                b.setEnabled(enabled);
            }
        }
        updateConfirmEnabled();
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData otpData) {
        // The token dialog of signing answers this fragment.
        signController.onOtpConfirmed(otpData);
    }

    //endregion
    //region displays

    private void loadBanks() {
        loadTask = new LoadBanksTask(
                repository,
                new ActivityHost(getActivity(), false), result -> onLoadResult(result)
        );
        loadTask.execute();
    }

    private void onLoadResult(TaskResult result) {
        if (result.isSuccess()) {
            onBanksLoaded(((LoadBanksTask.LoadBanksResult) result.getResult()));
        } else {
            showError(result.getMessage());
        }
    }

    private void onBanksLoaded(LoadBanksTask.LoadBanksResult result) {
        // Settings are applied first so the agreement view's visibility is known before enableBank
        // below recomputes the confirm state.
        if (result.getDocumentData() != null) {
            applyDocumentSettings(result.getDocumentData().getDocSettings());
        }

        // The first returned account becomes the source account. With none, selectedAccount stays
        // null and the confirm button stays disabled.
        if (result.getDocumentData() != null && result.getDocumentData().getAccIdProducts() != null
                && result.getDocumentData().getAccIdProducts().getAccounts().size() > 0) {
            selectedAccount = result.getDocumentData().getAccIdProducts().getAccounts().get(0);
            corrAccView.setValue(selectedAccount.getFormattedNumber());
            corrAccView.setValueEnd(new CurrencyFormatter2(new DefaultAmountFormatter(),
                    CurrencyUtils.getSymbol(selectedAccount.getCurrency())).formatAmount(selectedAccount.getBalance()));
        } else {
            selectedAccount = null;
        }

        pullBanksModel = result.getPullBanksModel();

        // Copies keep toggles from touching pullBanksModel, which must keep the loaded states for
        // collectChangedBanks. The preselected bank's name fills the description.
        banks = new ArrayList<>();
        for (Bank b : pullBanksModel.getBanks()) {
            Bank copy = new Bank();
            copy.setMemberId(b.getMemberId());
            copy.setEnabled(b.getEnabled());
            copy.setMemberNameRus(b.getMemberNameRus());
            if (b.getMemberId().equals(bankId)) {
                showDescription(b.getMemberNameRus());
            }
            banks.add(copy);
        }

        // For a document both calls target the same id, since onViewCreated copied it into bankId.
        // Example: the baseline has bank X off and X is preselected. Its copy turns on and X
        // becomes the one change, which enables confirm if agreement and account allow.
        if (lastDocument != null) {
            enableBank(lastDocument.getSbpReceiverBankId());
        }
        if (bankId != null) {
            enableBank(bankId);
        }
    }

    private void showDescription(String memberNameRus) {
        descView.setText(getString(R.string.sbp_pull_banks_desc_single, memberNameRus));
    }

    /**
     * In preselected mode the title switches, and the chooser button and its divider disappear so
     * the bank list cannot be opened.
     */
    private void resetTitleAndHide() {
        RootDefaultActivity activity = (RootActivity) this.getActivity();
        if (activity != null) {
            activity.setTitleResource(R.string.sbp_title_unaccept);
        }
        chooseButton.setVisibility(View.GONE);
        chooseDivider.setVisibility(View.GONE);
    }

    protected void showSuccessDialog(String operationId) {
        String message = getString(R.string.pull_banks_list_for_unconfirm_transfer_changed);
        DialogFragment dialog = SimpleDialogFragment.newInstanceDefaultButton(
                getString(R.string.success_dialog_success), message);
        // The dialog targets this fragment, which implements its listener interfaces;
        // onDialogClosed then navigates back.
        dialog.setTargetFragment(this, 0);
        dialog.show(fragmentManager, SUCCESS_DIALOG);
    }


    private void showError(String errorMessage) {
        BlockingReasonDialogFactory
                .createWithMessage(errorMessage)
                .show(fragmentManager, DialogTags.ERROR);
    }

    //endregion
    //region actions
    private void onCancelClick(View view) {
        goBack();
    }

    private void onConfirmClick(View view) {
        submitPullBanks();
    }

    /**
     * Показать список доступных для выбора участников СБП
     */
    private void openBankChooser(View view) {
        // Nothing opens until banks have loaded.
        if (banks == null || banks.size() <= 0)
            return;

        selectedBanks.clear();
        updateConfirmEnabled();

        // The chooser gets the editable copies themselves and targets this fragment, which
        // implements OnBankToggleListener.
        final Fragment fragment = BankSelectFragment.newInstance(banks);
        fragment.setTargetFragment(this, 0);
        FragmentNavigator.addFragment(fragment, "");
    }

    private void submitPullBanks() {

        // This local PullBankModel is separate from the pullBanksModel field holding the loaded
        // list. selectedAccount is non-null here because confirm is enabled only with an account,
        // and only changed banks are sent.
        PullBankModel pullBanksModel = new PullBankModel();
        pullBanksModel.setAccId(selectedAccount.getId());
        pullBanksModel.setBanks(selectedBanks);

        submitTask = new SubmitPullBanksTask(
                repository,
                new ActivityHost(getActivity(), false),
                result -> onSubmitResult(result));
        //noinspection unchecked
        submitTask.execute(pullBanksModel);
    }

    private static final String SUCCESS_DIALOG = "SUCCESS_DIALOG";

    private void onSubmitResult(TaskResult result) {
        if (result.isSuccess()) {
            // resultId is kept for onSigned, and the same result's sign data starts the
            // confirmation.
            resultId = (( SubmitPullBanksTask.SubmitPullBanksResult)result.getResult()).getResultId();
            signController.sign(resultId,  (( SubmitPullBanksTask.SubmitPullBanksResult)result.getResult()).getSignData());

        } else {
            showError(result.getMessage());
        }
    }

    private void openTariffLink(View view) {
        // Opens only with a tariff URL from the settings; applyDocumentSettings shows the link
        // only then too.
        if (!TextUtils.isEmpty(tariffUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tariffUrl));
            startActivity(intent);
        }
    }

    /**
     * Обработчик переключения кнопки согласия со списком тарифов.
     */
    private void onAgreeChanged(boolean isChecked) {
        updateConfirmEnabled();
    }

    private void goBack() {
        if (getActivity() != null) {
            ((RootNavigation) getActivity()).navigateBack();
        }
    }

    //endregion
    //region factories

    public static Fragment newInstance() {
        return new SbpPullBanksFragment();
    }

    public static Fragment newInstance(LastDocument lastDocument) {
        Fragment fragment = new SbpPullBanksFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_DOCUMENT", lastDocument);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance(String bankId) {
        Fragment fragment = new SbpPullBanksFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_BANK_ID", bankId);
        fragment.setArguments(args);
        return fragment;
    }

    //endregion
    //region logics

    private boolean hasPreselectedBank() {
        return (lastDocument != null || bankId != null);
    }

    private void applyDocumentSettings(List<DocumentSetting> settings) {
        // Defaults first: hidden, disabled, empty caption and URL, unchecked. Recognised names
        // then override them, others are ignored, and a repeated name keeps its last value.
        agreeRulesView.setVisibility(View.GONE);
        agreeRulesView.setEnabled(false);
        agreeRulesView.setCaption("");
        agreeRulesView.setUrl("");
        agreeRulesView.setValue("0");
        for (DocumentSetting s : settings) {
            switch (s.getName()) {
                case "AGREE_RULES/TEXT":
                    agreeRulesView.setCaption(s.getStringValue());
                    break;
                case "AGREE_RULES/ENABLED":
                    final boolean agreeEnabled = s.getBooleanValue();
                    agreeRulesView.setEnabled(agreeEnabled);
                    // A hidden agreement counts as given in isAgreeChecked.
                    agreeRulesView.setVisibility(agreeEnabled ? View.VISIBLE : View.GONE);
                    break;
                case "AGREE_RULES/URL":
                    agreeRulesView.setUrl(s.getStringValue());
                    break;
                case "AGREE_RULES/DEFAULT_VALUE":
                    agreeRulesView.setValue(s.getBooleanValue() ? "1" : "0");
                    break;

                case "SELECT_BANKS/TARIFF_URL":
                    tariffUrl = s.getStringValue();
                    if (!TextUtils.isEmpty(tariffUrl)) {
                        linkView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "SELECT_BANKS/TEXT":
                    // With a preselected bank the description names that bank instead, so the
                    // general text is skipped.
                    if (bankId == null) {
                        descView.setText(s.getStringValue());
                    }
                    break;
            }
        }
    }

    private boolean isAgreeChecked() {
        if (agreeRulesView.getVisibility() == View.GONE) {
            return true;
        }
        return agreeRulesView.getBooleanValue();
    }

    private void updateConfirmEnabled() {
        // Because && stops early, collectChangedBanks runs only when agreement is given. Otherwise
        // selectedBanks keeps its previous contents.
        confirmButton.setEnabled(isAgreeChecked() && collectChangedBanks() && selectedAccount != null);
    }

    private boolean collectChangedBanks() {
        // With no banks loaded, selectedBanks is left untouched.
        if (banks.isEmpty()) {
            return false;
        }
        selectedBanks.clear();
        // Each baseline bank is matched by id against every copy, and a differing copy adds a
        // BankLight with the new state. Example: baseline A on and B off, copies A on and B on,
        // gives [B on] and true. Turning B off again gives an empty list and false.
        for (Bank b : pullBanksModel.getBanks()) {
            String memberId = b.getMemberId();
            for (Bank c : banks) {
                if (c.getMemberId().equals(memberId)) {
                    if (c.getEnabled() != b.getEnabled()) {
                        Logger2.error("Changes: %s", memberId);
                        BankLight item = new BankLight();
                        item.setMemberId(memberId);
                        item.setEnabled(c.getEnabled());
                        selectedBanks.add(item);
                    }
                }
            }
        }
        return !selectedBanks.isEmpty();
    }

    private void enableBank(String memberId) {
        // A null id does nothing, not even a recompute. Only the first matching copy is switched
        // on.
        if (memberId == null) {
            return;
        }
        for (Bank b : banks) {
            if (memberId.equals(b.getMemberId())) {
                b.setEnabled(true);
                break;
            }
        }
        updateConfirmEnabled();
    }

    //endregion

    /**
     * Signs a created document: runs its confirmation (code dialogs over the fragment, then the
     * check) and tells the callback whether it was signed.
     */
    static class SignController implements ConfirmationContract {

        interface Callback {
            void onSigned();

            void onFailed(String errMessage);
        }

        private final Fragment fragment;
        private final ProgressView progressView;
        private final Callback callback;
        /**
         * The same object is handed to the presenter, so the id set in sign is visible to it.
         */
        private final ConfirmationPresenter2.UserData document = new ConfirmationPresenter2.UserData();
        private final ConfirmationPresenter2 presenter;
        /**
         * Codes entered in the dialogs, held until the presenter reads them through the getters.
         */
        private NotifyConfirmationData notifyData;
        private KskConfirmationData kskData;
        private OtpConfirmationData otpData;

        SignController(Fragment fragment, ProgressView progressView, Callback callback) {
            this.fragment = fragment;
            this.progressView = progressView;
            this.callback = callback;
            this.presenter = new ConfirmationPresenter2(document, this);
        }

        void sign(String docId, ConfirmationInfo info) {
            document.setIdText(docId);
            presenter.setInfo(info);
        }

        void onOtpConfirmed(OtpConfirmationData otpData) {
            this.otpData = otpData;
            presenter.reconfirm();
        }

        @Override
        public ProgressView createErrorHandler() {
            return progressView;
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
            // The code is stored before resend so getNotifyData returns it. The kskData and token
            // paths follow the same pattern with retry and reconfirm.
            ConfirmationDialogFragment.newInstance(message, (requestCode, code) -> {
                notifyData = new NotifyConfirmationData(code);
                presenter.resend();
            }).show(fragment.getFragmentManager(), "");
        }

        @Override
        public void showKskDialog(String message) {
            ConfirmationDialogFragment.newInstance(message, (requestCode, code) -> {
                kskData = new KskConfirmationData(code);
                presenter.retry();
            }).show(fragment.getFragmentManager(), "");
        }

        /**
         * The token dialog answers its target fragment, which hands the code to onOtpConfirmed.
         */
        @Override
        public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String tokenMessage, String message) {
            DialogFragment dialog = TokenDialog.newInstance(tokens, tokenMessage, message);
            dialog.setTargetFragment(fragment, 0);
            dialog.show(fragment.getFragmentManager(), "");
        }

        @Override
        public void showSuccessDialog() {
            callback.onSigned();
        }

        @Override
        public void showError(String message) {
            callback.onFailed(message);
        }
    }
}
