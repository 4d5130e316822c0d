/*
 * Runs the deposit-opening form for one offer. Arguments from newInstance are read in onCreate.
 * onViewCreated wires listeners and loads the offer's parameters, and onLoadParamsResult fills the
 * account pickers, switches and agreement control before showing the content. Confirming validates
 * the visible fields, copies them into an OpenDepositDocument that is reused across attempts, and
 * runs OpenDepositTask. The result either goes to ConfirmationPresenter2 or opens an error or
 * warning dialog. The presenter and the dialog callbacks share the DepositState and the stored
 * OTP, KSK and notify data, and the request codes of the dialogs decide which presenter call
 * follows an entered code.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormAgreeRulesControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.DepositOffer;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.OpenDepositDocument;
import com.renteto.isimplemobile.model.OpenDepositParameters;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.text.DecimalFormat;
import java.util.List;

public class OpenDepositFragment extends Fragment implements DialogListener, ConfirmationContract,
        ConfirmationDialogFragment.ConfirmListener, TokenDialog.TokenDialogListener,
        SimpleDialogFragment.DialogActionListener, WarningDialog.WarningDialogListener {

    private static final String EXTRA_DEPOSIT_OFFER = "EXTRA_DEPOSIT_OFFER";
    private static final String EXTRA_DEPOSIT_AMOUNT = "EXTRA_DEPOSIT_AMOUNT";
    private static final String EXTRA_DEPOSIT_SELECTED_ANY_PERIOD = "EXTRA_DEPOSIT_SELECTED_ANY_PERIOD";
    private static final String EXTRA_DEPOSIT_DAYS_COUNT = "EXTRA_DEPOSIT_DAYS_COUNT";

    /**
     * Holds the same DepositState instance that submit and onSubmitResult update, so the id and
     * active flag set later are on the object it was given.
     */
    protected ConfirmationPresenter2 presenter;
    protected DepositState state;

    private OtpConfirmationData otpData;
    private KskConfirmationData kskData;
    private NotifyConfirmationData notifyData;

    protected OpenDepositTask submitTask;
    private OpenDepositParametersTask loadTask;

    private OpenDepositDocument document;
    private OpenDepositParameters params;

    protected FormAccountControl fromAccount;
    private FormAccountControl percentAccount;
    private FormAccountControl endAccount;
    protected FormInputControl amount;
    protected FormInputControl days;
    private FormAgreeRulesControl agreeRules;

    private SwitchCompat percentSwitch;
    private SwitchCompat endSwitch;

    private DepositOffer offer;
    private Double depositAmount;
    private boolean anyPeriodSelected;
    private int daysCount;

    private ViewGroup fieldsView;
    private View confirmView;
    private View contentView;
    private View emptyView;

    /**
     * The amount is put in the bundle only when non-null, so onCreate can tell a missing amount
     * from 0.0 with containsKey.
     */
    public static Fragment newInstance(DepositOffer depositOffer, Double depositAmount, boolean selectedAnyPeriod, int daysCount) {
        final Fragment result = new OpenDepositFragment();

        final BundleBuilder bundle = new BundleBuilder();
        bundle.putSerializable(EXTRA_DEPOSIT_OFFER, depositOffer);
        if (depositAmount != null) {
            bundle.putDouble(EXTRA_DEPOSIT_AMOUNT, depositAmount);
        }
        bundle.putBoolean(EXTRA_DEPOSIT_SELECTED_ANY_PERIOD, selectedAnyPeriod);
        bundle.putInt(EXTRA_DEPOSIT_DAYS_COUNT, daysCount);
        result.setArguments(bundle.build());

        return result;
    }

    public static Fragment newInstanceNoAmount(DepositOffer depositOffer, boolean selectedAnyPeriod, int daysCount) {
        return newInstance(depositOffer, null, selectedAnyPeriod, daysCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        offer = (DepositOffer) args.getSerializable(EXTRA_DEPOSIT_OFFER);
        // Without the containsKey check, getDouble would return 0.0 for a missing key, and
        // onViewCreated would prefill the field with "0".
        depositAmount = args.containsKey(EXTRA_DEPOSIT_AMOUNT) ? args.getDouble(EXTRA_DEPOSIT_AMOUNT) : null;
        anyPeriodSelected = args.getBoolean(EXTRA_DEPOSIT_SELECTED_ANY_PERIOD);
        daysCount = args.getInt(EXTRA_DEPOSIT_DAYS_COUNT);

        state = new DepositState();
        presenter = new ConfirmationPresenter2(state, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.deposit_offer_open_fragment, container, false);

        contentView = view.findViewById(R.id.deposit_offer_open_fragment_content_view);
        emptyView = view.findViewById(R.id.deposit_offer_open_fragment_empty_view);
        fieldsView = view.findViewById(R.id.deposit_offer_open_fragment_fields_view);
        confirmView = view.findViewById(R.id.deposit_offer_open_fragment_confirm_view);

        fromAccount = view.findViewById(R.id.deposit_offer_open_fragment_from_account_view);
        fromAccount.setCaption(getString(R.string.form_open_deposit_account_from));

        percentAccount = view.findViewById(R.id.deposit_offer_open_fragment_percent_account_view);
        percentAccount.setCaption(getString(R.string.form_open_deposit_account_percent));

        endAccount = view.findViewById(R.id.deposit_offer_open_fragment_end_account_view);
        endAccount.setCaption(getString(R.string.form_open_deposit_account_end));

        amount = view.findViewById(R.id.deposit_offer_open_fragment_amount_view);
        amount.setCaption(getString(R.string.form_open_deposit_amount));
        amount.setRequired(true);
        amount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The days control is looked up only for any-period offers, so days stays null otherwise,
        // and fillDocument checks for that before reading it.
        if (anyPeriodSelected) {
            days = view.findViewById(R.id.deposit_offer_open_fragment_days_view);
            days.setCaption(getString(R.string.deposit_offer_length));
            days.setRequired(true);
            days.setImeOptions(EditorInfo.IME_ACTION_DONE);
            days.setInputType(InputType.TYPE_CLASS_NUMBER);
            days.setVisibility(View.VISIBLE);
            days.setValue(String.valueOf(daysCount));
        }

        agreeRules = view.findViewById(R.id.deposit_offer_open_fragment_agree_rules_view);
        agreeRules.setCaption(getString(R.string.form_agree_rules));

        endSwitch = view.findViewById(R.id.deposit_offer_open_fragment_end_switch_view);
        percentSwitch = view.findViewById(R.id.deposit_offer_open_fragment_percent_switch_view);

        return view;
    }

    /**
     * The null checks are needed because each task exists only after loadParameters or submit has
     * run at least once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (submitTask != null) {
            submitTask.cancel(true);
        }

        presenter.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The "#" pattern prints no fraction digits and rounds half-even, so 1500.0 shows as
        // "1500" and 1500.6 as "1501".
        if (depositAmount != null) {
            final DecimalFormat df = new DecimalFormat("#");

            amount.setValue(df.format(depositAmount));
        }

        confirmView.setOnClickListener(OpenDepositFragment.this::onConfirmClick);

        endSwitch.setOnCheckedChangeListener(OpenDepositFragment.this::onEndSwitchChanged);
        percentSwitch.setOnCheckedChangeListener(OpenDepositFragment.this::onPercentSwitchChanged);

        // The payout pickers stay hidden until their switches turn them on. The whole form stays
        // hidden until parameters arrive, and then it is shown either through the content
        // transition or, when there are no source accounts, by the empty view.
        endAccount.setVisibility(View.GONE);
        percentAccount.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        loadParameters();
    }

    /**
     * Every visible ValidatedView has its isValid called, even after one has failed, instead of
     * stopping at the first failure. Children that are GONE, such as the unswitched pickers, are
     * skipped, while INVISIBLE children still count.
     */
    protected boolean isValid() {
        boolean result = true;

        for (int i = 0; i < fieldsView.getChildCount(); i++) {
            final View child = fieldsView.getChildAt(i);

            if (child instanceof ValidatedView && child.getVisibility() != View.GONE) {
                final boolean isValid = ((ValidatedView) child).isValid();

                if (!isValid) {
                    result = false;
                }
            }
        }

        return result;
    }

    private void onConfirmClick(@SuppressWarnings("unused") View view) {
        submit();
    }

    private void onEndSwitchChanged(@SuppressWarnings("unused") CompoundButton buttonView, boolean isChecked) {
        endAccount.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void onPercentSwitchChanged(@SuppressWarnings("unused") CompoundButton buttonView, boolean isChecked) {
        percentAccount.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void loadParameters() {
        // The hosting activity must be a ProgressActivity, otherwise this cast throws.
        final ProgressActivity activity = (ProgressActivity) getActivity();
        final ProgressView errorHandler = new ActivityProgressView(activity);

        loadTask = new OpenDepositParametersTask(MyApplication.getInstance().createRequest(), errorHandler,
                OpenDepositFragment.this::onLoadParamsResult);
        loadTask.execute(offer.getId());
    }

    private void onLoadParamsResult(TaskResult<OpenDepositParameters> result) {
        if (result.isSuccess()) {
            this.params = result.getResult();

            // An empty Products replaces a missing percent list so that createAccountAdapter gets
            // a value for the percent picker.
            if (params.getPercentAccIdProducts() == null) {
                params.setPercentAccIdProducts(new Products());
            }

            // With no source accounts the method returns here, leaving the content hidden and the
            // switches and adapters unset.
            if (params.getAccIdProducts() == null) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            // When interest cannot stay on the deposit but can go to an account or card, the
            // switch is forced on and locked so that a payout target must be chosen. For example,
            // with percentOnDeposit false and percentOnAcc true, the switch is checked, not
            // clickable and visible.
            if (!params.isPercentOnDeposit() && (params.isPercentOnAcc() || params.isPercentOnCard())) {
                percentSwitch.setChecked(true);
                percentSwitch.setClickable(false);
            } else {
                percentSwitch.setChecked(false);
            }

            percentSwitch.setVisibility((params.isPercentOnAcc() || params.isPercentOnCard()) ?
                    View.VISIBLE : View.GONE);

            // The switch listeners were attached in onViewCreated, so these setChecked calls also
            // show or hide the matching picker. endSelf 0 checks the end switch and hides it, 1
            // unchecks it and shows it, and any other value unchecks it and hides it.
            endSwitch.setChecked(params.getEndSelf() == 0);
            endSwitch.setVisibility(params.getEndSelf() == 1 ? View.VISIBLE : View.GONE);

            fromAccount.setAdapter(createAccountAdapter(params.getAccIdProducts()));
            percentAccount.setAdapter(createAccountAdapter(params.getPercentAccIdProducts()));
            endAccount.setAdapter(createAccountAdapter(params.getEndAccIdProducts()));

            applyDocumentSettings(params.getDocSettings());

            ViewTransitions.show(getActivity(), contentView);
        } else {
            showError(result.getMessage());
        }
    }

    /**
     * Names not listed in the switch are ignored, and a later entry overrides an earlier one. The
     * TEXT entry replaces the caption set in onCreateView.
     */
    private void applyDocumentSettings(List<DocumentSetting> docSettings) {
        for (DocumentSetting setting : docSettings) {
            switch (setting.getName()) {
                case "AGREE_RULES/ENABLED":
                    agreeRules.setVisibility(setting.getBooleanValue() ? View.VISIBLE : View.GONE);
                    agreeRules.setEnabled(setting.getBooleanValue());
                    break;
                case "AGREE_RULES/URL":
                    agreeRules.setUrl(setting.getStringValue());
                    break;
                case "AGREE_RULES/TEXT":
                    agreeRules.setCaption(setting.getStringValue());
                    break;
                case "AGREE_RULES/DEFAULT_VALUE":
                    agreeRules.setValue(setting.getBooleanValue() ? "1" : "0");
                    break;
            }
        }
    }

    /**
     * The active flag set here goes into the task parameters of the next submit, and
     * onSubmitResult clears it again.
     */
    @Override
    public void onConfirm() {
        state.setActive(true);
        submit();
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData data) {
        // The data is stored before reconfirm runs, so getOtpData already returns it during that
        // call.
        otpData = data;
        presenter.reconfirm();
    }

    @Override
    public void onDismiss() {
        // do nothing
    }

    @Override
    public void onDialogClosed() {
        ((LocationSource) getActivity()).stopUpdates();
        ((LocationSource) getActivity()).stopUpdates();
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

    @Override
    public void onCodeEntered(int tag, String code) {
        // The tag is the request code given in showNotifyDialog (1) or showKskDialog (2). Any
        // other tag, such as the 0 used for token and warning dialogs, is ignored.
        if (tag == 1) {
            notifyData = new NotifyConfirmationData(code);
            presenter.resend();
        } else if (tag == 2) {
            kskData = new KskConfirmationData(code);
            presenter.retry();
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_deposit_opening);
    }

    protected void submit() {
        if (!isValid()) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return;
        }

        // The document is created once and then refilled on each attempt. fillDocument clears the
        // optional fields each time so that values from an earlier attempt are not sent again.
        if (document == null) {
            document = new OpenDepositDocument();
        }
        fillDocument(document);

        submitTask = new OpenDepositTask(MyApplication.getInstance().createRequest(), createErrorHandler(),
                OpenDepositFragment.this::onSubmitResult);
        submitTask.execute(new OpenDepositTask.Params(state.isActive(), document));
    }

    protected void fillDocument(OpenDepositDocument document) {
        final ContentItem account = fromAccount.getSelectedItem();

        // Exactly one of the card number and account number is set for the source, and the other
        // is cleared.
        if (account instanceof Card) {
            document.setCardNumber(((Card) account).getCardNumber());
            document.setAccountNumber(null);
        } else {
            document.setAccountNumber(account.getNumber());
            document.setCardNumber(null);
        }

        document.setPercentCardNumber(null);
        document.setPercentAccountNumber(null);
        if (percentSwitch.isChecked()) {
            final ContentItem percent = percentAccount.getSelectedItem();

            if (percent instanceof Card) {
                document.setPercentCardNumber(((Card) percent).getCardNumber());
            } else {
                document.setPercentAccountNumber(percent.getNumber());
            }
        } else if (!params.isPercentOnCard() && !params.isPercentOnAcc() && !params.isPercentOnDeposit()) {
            document.setPercentAccountNumber("EMPTY");
        }

        document.setEndCardNumber(null);
        document.setEndAccountNumber(null);
        if (endSwitch.isChecked()) {
            final ContentItem end = endAccount.getSelectedItem();

            if (end instanceof Card) {
                document.setEndCardNumber(((Card) end).getCardNumber());
            } else {
                document.setEndAccountNumber(end.getNumber());
            }
        }

        document.setDepositOfferId(offer.getId());
        // The amount is parsed from the field text, so text that is not a number throws
        // NumberFormatException here.
        document.setAmount(Double.parseDouble(amount.getValue()));

        if (anyPeriodSelected && days != null) {
            document.setProgValidDay(days.getValue());
        }

        // A hidden agreement control is sent as "1". Only a visible control passes on the value
        // the user set.
        document.setAgreeRules(agreeRules.getVisibility() == View.VISIBLE ? agreeRules.getValue() : "1");
    }

    @Override
    public ProgressView createErrorHandler() {
        // The hosting activity must be a ProgressActivity, otherwise this cast throws.
        final ProgressActivity activity = (ProgressActivity) getActivity();

        return new ActivityProgressView(activity);
    }

    private void onSubmitResult(TaskResult<OpenDepositTask.Result> result) {
        // The flag is cleared before the result is handled, so only the submit that directly
        // follows onConfirm carries it.
        state.setActive(false);

        if (result.isSuccess()) {
            // The id is kept as text. DepositState.getId parses it each time it is asked for.
            state.setIdText(result.getResult().getIdDocument().getId());

            presenter.setInfo(result.getResult().getConfirmationInfo());
        } else {
            final boolean isRetryable = result.isRetryable();
            final String message = result.getMessage();

            // A retryable failure opens the warning dialog, which targets this fragment. Any other
            // failure opens the blocking error dialog.
            if (isRetryable) {
                showWarningDialog(message);
            } else {
                showError(message);
            }
        }
    }

    /**
     * Request codes: 1 for the notify dialog, 2 for the KSK dialog, 0 for the token, success and
     * warning dialogs.
     */
    @Override
    public void showNotifyDialog(String message) {
        final DialogFragment dialog = ConfirmationDialogFragment.newInstance(message, (String) null);
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showKskDialog(String message) {
        final DialogFragment dialog = ConfirmationDialogFragment.newInstance(message, (String) null);
        dialog.setTargetFragment(this, 2);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String targetUrl, String popupUrl) {
        final DialogFragment dialog = TokenDialog.newInstance(tokens, targetUrl, popupUrl);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showSuccessDialog() {
        final SimpleDialogFragment dialog = SimpleDialogFragment.newInstance(
                "Открытие вклада",
                getString(R.string.open_deposit_complete_message),
                "Закрыть");
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "SUCCESS_DIALOG");
    }

    @Override
    public void showError(String errorMessage) {
        // No target fragment is set on the error dialog, unlike the other dialogs here.
        final DialogFragment dialog = BlockingReasonDialogFactory.createWithMessage(errorMessage);

        dialog.show(getFragmentManager(), DialogTags.ERROR);
    }

    public void showWarningDialog(String errorMessage) {
        final DialogFragment dialog = WarningDialog.newInstance(errorMessage);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "WarningDialog");
    }

    protected ArrayAdapter<ContentItem> createAccountAdapter(Products accounts) {
        // The fragment must be hosted by MainActivity, because its adapter factory builds all
        // three account pickers.
        final MainActivity activity = (MainActivity) getActivity();

        return activity.getAdapterFactory().createAdapter(accounts);
    }

    /**
     * Shared by submit, onSubmitResult and the presenter. It carries whether the next submit
     * follows a confirmation, and the id of the document the server returned.
     */
    public class DepositState implements DocumentIdProvider {

        private boolean active;
        private String idText;

        public boolean isActive() {
            return active;
        }

        public void setIdText(String idText) {
            this.idText = idText;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * Returns null for null or empty text, otherwise the parsed number: "1042" gives 1042L,
         * while non-numeric text such as "12A" makes parseLong throw.
         */
        @Override
        public Long getId() {
            if (TextUtils.isEmpty(idText)) {
                return null;
            } else {
                return Long.parseLong(idText);
            }
        }
    }
}
