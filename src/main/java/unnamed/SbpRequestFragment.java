/*
 * Screen for confirming the pull-transfer document passed in the arguments. onCreateView binds the
 * controls, builds the sign controller and starts loading settings and accounts; onViewCreated
 * fills in the bank, amount and commission. Loaded settings reset the agree-rules control and then
 * apply each named setting. Confirm stays enabled only while the rules are accepted or hidden.
 * Confirm sends the pull request, and on success the confirmation info goes to the sign
 * controller. Cancel runs a check whose success opens the pull-banks dialog, as a finished
 * signature also does. onDestroy cancels all three tasks.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.SbpTransferPullModel;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationData;
import com.renteto.isimplemobile.model.transferrur.TransferProducts;

import java.util.List;
import java.util.Objects;

public class SbpRequestFragment extends BaseFragment implements DialogListener, SimpleDialogFragment.DialogActionListener, YesNoDialog.Listener, TokenDialog.TokenDialogListener {

    /**
     * Set in onStart from MainActivity and used when settings arrive to build the account list
     * adapter.
     */
    private ProductsAdapterFactory adapterFactory;
    private LastDocument document;
    private String tariffUrl;
    private FormAgreeRulesControl agreeRulesControl;
    private FormAccountControl accountControl;
    private FormLabelControl commissionControl;
    private SbpPullBanksFragment.SignController confirmationPresenter;
    /**
     * Captured in onStart and used for the error and yes/no dialogs.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;

    private FormLabelControl corrBankControl;
    private FormLabelControl amountControl;
    private Button confirmButton;

    private PingTask2 checkTask;
    private SbpConfirmationTask pullTask;
    private SbpDocSettingsTask docSettingsTask;

    /**
     * One API instance from BankDirectory shared by all three tasks.
     */
    private final BankApi scheduler = BankDirectory.getApi();

    private void onSettingsLoaded(SbpDocSettingsTask.Result settings) {
        // The button state is recomputed last because applyDocumentSettings may hide, show or
        // preset the agree-rules control.
        applyDocumentSettings(settings.getSettings().getDocSettings());
        accountControl.setAdapter(adapterFactory.createAdapter(settings.getSettings().getAccIdProducts()));

        updateConfirmButton();
    }

    private void showError(String message) {
        // Shown under the DialogTags.ERROR tag through the manager captured in onStart.
        BlockingReasonDialogFactory.createWithMessage(message).show(fragmentManager, DialogTags.ERROR);
    }

    private void applyDocumentSettings(List<DocumentSetting> settings) {
        // Defaults come first: hidden, disabled, empty caption and URL, unchecked. A list without
        // AGREE_RULES/ENABLED set true leaves the control hidden, which isAgreeRulesAccepted
        // treats as accepted.
        agreeRulesControl.setVisibility(View.GONE);
        agreeRulesControl.setEnabled(false);
        agreeRulesControl.setCaption("");
        agreeRulesControl.setUrl("");
        agreeRulesControl.setValue("0");

        for (DocumentSetting setting : settings) {
            String name = setting.getName();

            // Names not listed are ignored, and because settings apply in list order, a later
            // duplicate name overwrites an earlier one.
            switch (name) {
                case "AGREE_RULES/DEFAULT_VALUE":
                    agreeRulesControl.setValue(setting.getBooleanValue() ? "1" : "0");
                    break;
                case "AGREE_RULES/ENABLED":
                    // Enabled state and visibility follow the same flag, so the control is visible
                    // only when it can be edited.
                    boolean visible = setting.getBooleanValue();
                    agreeRulesControl.setEnabled(visible);
                    agreeRulesControl.setVisibility(visible ? View.VISIBLE : View.GONE);
                    break;
                case "AGREE_RULES/TEXT":
                    agreeRulesControl.setCaption(setting.getStringValue());
                    break;
                case "AGREE_RULES/URL":
                    agreeRulesControl.setUrl(setting.getStringValue());
                    break;
                case "TARIFF_URL":
                    // tariffUrl keeps its previous value when TARIFF_URL is absent; it starts as
                    // null, which onLinkClick treats as empty.
                    tariffUrl = setting.getStringValue();
                    break;
            }
        }
    }

    private void requestDocumentCheck() {
        // document is set only in onViewCreated when the arguments hold it, so a fragment created
        // with a null doc reaches this error.
        if (document == null) {
            showError("Отсутствует документ для подтверждения");
            return;
        }
        // checkTask is kept so that onDestroy can cancel it.
        checkTask = new PingTask2(scheduler, new ActivityHost(getActivity(), false), k -> this.onCheckResult(k));
        checkTask.execute(document.getId());
    }

    private boolean isAgreeRulesAccepted() {
        // A hidden control counts as accepted; a visible one must be checked.
        if (agreeRulesControl.getVisibility() == View.GONE) {
            return true;
        }

        return agreeRulesControl.getBooleanValue();
    }

    private void updateConfirmButton() {
        confirmButton.setEnabled(isAgreeRulesAccepted());
    }

    private void sendPullRequest() {
        if (document != null) {
            // The request carries the document id and status, the chosen account, and whether the
            // rules were accepted at click time.
            SbpTransferPullModel pullRequest = new SbpTransferPullModel();
            pullRequest.setId(document.getId());
            pullRequest.setAgreeRules(isAgreeRulesAccepted());
            pullRequest.setAccId(accountControl.getValue());
            pullRequest.setStatus(document.getStatus());
            Logger2.e("Status: %s", document.getStatus());

            pullTask = new SbpConfirmationTask(scheduler, new ActivityHost(getActivity(), false), k -> this.onPullResult(k));
            pullTask.execute(pullRequest);
        } else {
            showError("Отсутствует документ для подтверждения");
        }

    }

    public static Fragment newInstance(LastDocument doc) {
        // With a null doc no arguments are set, and onViewCreated logs instead of filling the
        // fields.
        Fragment fragment = new SbpRequestFragment();
        if (doc != null) {
            Bundle args = new Bundle();
            args.putSerializable("EXTRA_DOCUMENT", doc);
            fragment.setArguments(args);
        }
        return fragment;
    }

    private void closeActivity() {
        // Does nothing once detached; the activity must implement RootNavigation, or the cast
        // throws ClassCastException.
        if (getActivity() != null) {
            ((RootNavigation) getActivity()).navigateBack();
        }
    }

    private void onCheckResult(TaskResult k) {
        if (k.isSuccess()) {
            openConfirmation();
        } else {
            showError(k.getMessage());
        }
    }

    private void onPullResult(TaskResult k) {
        if (k.isSuccess()) {
            // The success result is cast to ConfirmationData, and the sign controller reports back
            // through the onSigned or onFailed callback built in onCreateView.
            confirmationPresenter.sign(document.getId(), ((ConfirmationData)k.getResult()).getConfirmationInfo());
        } else {
            showError(k.getMessage());
        }
    }

    private void onAgreeChanged(boolean checked) {
        updateConfirmButton();
    }

    private void onLinkClick(View view) {
        // Opens a view intent only when the settings supplied a non-empty TARIFF_URL.
        if (!TextUtils.isEmpty(tariffUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tariffUrl)));
        }
    }

    private void onConfirmClick(View view) {
        sendPullRequest();
    }

    /**
     * Cancel does not close the screen; it runs the document check, whose success opens the
     * pull-banks dialog.
     */
    private void onCancelClick(View view) {
        requestDocumentCheck();
    }

    private void onSettingsResult(TaskResult k) {
        if (k.isSuccess()) {
            onSettingsLoaded((SbpDocSettingsTask.Result) k.getResult());
        } else {
            showError(k.getMessage());
        }
    }

    private void loadDocSettings() {
        docSettingsTask = new SbpDocSettingsTask(scheduler, new ActivityHost(getActivity(), false), k -> this.onSettingsResult(k));
        docSettingsTask.execute();
    }

    /**
     * Keeps formatting working when an amount is missing; for example, a null commission is
     * displayed as a formatted 0.
     */
    private double nullToZero(Double d) {
        if (d == null) {
            return 0;
        }
        return d;
    }

    @Override
    public void onDialogClosed() {
        // Asks a yes/no question naming the receiver bank, with this fragment as the dialog's
        // target. Nothing is shown before onStart has captured the fragment manager.
        Logger2.e("Choose ur destiny");
        if (fragmentManager != null) {
            YesNoDialog dialog = YesNoDialog.newInstance(
                    "Перевод без подтверждений",
                    String.format("Списывать средства из %s без подтверждения?",
                            document .getSbpReceiverBankName()),
                    "Да",
                    "Нет");
            dialog.setTargetFragment(this, 0);
            dialog.show(fragmentManager, "YesNoDialog");
        }
    }

    @Override
    public void onPositiveButton(int i) {
        // Yes opens the pull-banks dialog for the current document, the same screen that
        // openConfirmation shows.
        FragmentNavigator.showDialog(
                SbpPullBanksFragment.newInstance(getDocument(SbpRequestFragment.this)),
                null,
                false,
                false);
    }

    @Override
    public void onNegativeButton(int i) {
        // No navigates back out of the screen.
        closeFromDialog(SbpRequestFragment.this);
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData otpData) {
        // The token dialog of the confirmation answers this fragment.
        confirmationPresenter.onOtpConfirmed(otpData);
    }



    /**
     * Static accessors the dialog answers use to reach this fragment's state.
     */
    static LastDocument getDocument(SbpRequestFragment f) {
        return f.document;
    }

    static void closeFromDialog(SbpRequestFragment f) {
        f.closeActivity();
    }

    @Override
    public String getTitle() {
        return getString(R.string.sbp_confirm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sbp_request, container, false);

        accountControl = view.findViewById(R.id.sbp_request_corr_acc_view);
        agreeRulesControl = view.findViewById(R.id.sbp_request_agree_view);
        // Each checkbox change recomputes whether confirm is enabled.
        agreeRulesControl.setCheckedChangeCallback(f -> this.onAgreeChanged(f));
        TextView link = view.findViewById(R.id.sbp_request_link);
        link.setPaintFlags(link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link.setOnClickListener(v -> onLinkClick(v));

        confirmButton = view.findViewById(R.id.sbp_request_confirm_btn);
        // Stays disabled until settings load and updateConfirmButton decides.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        view.findViewById(R.id.sbp_request_cancel_btn).setOnClickListener(v -> onCancelClick(v));

        corrBankControl = view.findViewById(R.id.sbp_request_corr_bank_view);
        amountControl = view.findViewById(R.id.sbp_request_amount_view);
        commissionControl = view.findViewById(R.id.sbp_request_commission_view);

        // onFailed looks up the fragment manager at call time and skips the dialog while detached.
        confirmationPresenter = new SbpPullBanksFragment.SignController(this, new ActivityHost(getActivity(), false), new SbpPullBanksFragment.SignController.Callback() {
            @Override
            public void onSigned() {
                // A finished signature leads to the same pull-banks dialog as a passed check.
                openConfirmation();
            }

            @Override
            public void onFailed(String message) {
                if (getFragmentManager() != null) {
                    BlockingReasonDialogFactory.createWithMessage(message).show(getFragmentManager(), getTag());
                }
            }
        });

        // Settings start loading with each new view, and their results reach onSettingsResult.
        loadDocSettings();

        return view;
    }

    @Override
    public void onDestroy() {
        // Only tasks that were started are cancelled; each field holds the latest task of its
        // kind.
        if (docSettingsTask != null) {
            docSettingsTask.cancel(true);
        }
        if (checkTask != null) {
            checkTask.cancel(true);
        }
        if (pullTask != null) {
            pullTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshed on every start; the activity must be a MainActivity, and requireNonNull throws
        // if the fragment is detached.
        fragmentManager = getFragmentManager();
        adapterFactory = ((MainActivity)Objects.requireNonNull(getActivity())).getAdapterFactory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("EXTRA_DOCUMENT")) {
            // The document read here is the one every later action uses, and the fields are filled
            // once per view creation.
            document = (LastDocument)getArguments().getSerializable("EXTRA_DOCUMENT");

            AmountFormatter amountFormatter = new DefaultAmountFormatter();
            this.corrBankControl.setValue(document.getSbpReceiverBankName());
            this.amountControl.setValue(amountFormatter.formatAmount(nullToZero(document.getAmount())));

            this.commissionControl.setValue(amountFormatter.formatAmount(nullToZero(document.getCommissionAmount())));
        } else {
            Logger2.e("Zero document");
        }
    }

    /**
     * Reached both after a successful check and after the confirmation reports it signed.
     */
    protected void openConfirmation() {
        FragmentNavigator.showDialog(SbpPullBanksFragment.newInstance(document), null, false, false);
    }

    /**
     * Loads the pull transfer's accounts and document settings.
     */
    static class SbpDocSettingsTask extends AsyncLoadTask<Void, Void, SbpDocSettingsTask.Result> {
        static class Result {
            private final TransferProducts settings;

            Result(TransferProducts settings) {
                this.settings = settings;
            }

            TransferProducts getSettings() {
                return settings;
            }
        }

        SbpDocSettingsTask(BankApi api, ProgressView view, OnCompleteListener<Result> listener) {
            super(api, view, listener);
        }

        @Override
        protected TaskResult<Result> loadInBackground(Void... params) {
            // The whole product set is wrapped in Result; onSettingsLoaded later reads both its
            // document settings and its account products.
            return new TaskResult<>(new Result(bankApi.getSbpTransferPullProducts()));
        }
    }

}
