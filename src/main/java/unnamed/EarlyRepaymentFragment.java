/*
 * Builds the form for requesting early repayment of a credit. The user picks a part or full
 * repayment, a credit agreement, a date, a sum and a source of funds, then submits. The fragment
 * is a passive view: clicks and selections go to EarlyRepaymentPresenter, and the presenter calls
 * back through the LoanApplicationView setters and getters. setPeriod switches between an editable
 * step (0) and a confirmation step (1) that may ask for a password. The date or schedule dialog
 * (request code 1) and the funds-source dialog (request code 2) report back through onDateSet and
 * onDataReceived. The presenter is created in onCreate, loading starts in onViewCreated and tasks
 * are cancelled in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.components.form.LexusCreditFormSpinnerControl;
import com.renteto.isimplemobile.components.form.LexusFormPseudoSpinnerControl;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.EarlyRepaymentDocument;
import com.renteto.isimplemobile.model.FundSource;
import com.renteto.isimplemobile.model.ValidationResult;
import com.renteto.isimplemobile.model.WorkCalendarDay;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the presenter's view contract plus the callbacks of every dialog it opens, so each
 * dialog can target this fragment directly.
 */
public class EarlyRepaymentFragment extends BaseFragment implements DialogListener, OtpListener, LoanApplicationView,
        DatePickerFragment.DatePickerCallback,
        SelectionDialogFragment.SelectionCallback,
        SimpleDialogFragment.DialogActionListener,
        BlockingReasonDialogFactory.ErrorDialogListener {
    /**
     * Argument key for an existing document's id; onViewCreated reads it and hands it to the
     * presenter, or passes null when it is absent.
     */
    private static final String EXTRA_EARLY_REPAYMENT_DOCUMENT_ID = "EXTRA_EARLY_REPAYMENT_DOCUMENT_ID";

    /**
     * Carries no arguments, so onViewCreated passes a null document id to the presenter.
     */
    public static Fragment newInstance() {
        return new EarlyRepaymentFragment();
    }

    /**
     * The id goes into the fragment arguments rather than a field, so it is still there when the
     * fragment is recreated.
     */
    public static Fragment newInstanceWithDocumentId(String documentId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_EARLY_REPAYMENT_DOCUMENT_ID, documentId);
        Fragment fragment = new EarlyRepaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in onCreate, before any view exists, because every listener and view callback below
     * calls into it.
     */
    private EarlyRepaymentPresenter presenter;

    private Button partButton;
    private Button fullButton;
    private FormLabelControl accountView;
    private LexusCreditFormSpinnerControl loanSpinner;
    private FormLabelControl dateView;
    private View datePickerView;
    private FormLabelControl monthlyPaymentView;
    private FormInputControl sumInput;
    private TextView subCaptionView;
    private FormLabelControl sumTotalView;
    private LexusFormPseudoSpinnerControl sourceSpinner;

    private View passwordGroup;
    private FormInputControl passwordInput;
    private ImageView passwordShowIcon;
    private TextView submitView;
    private TextView expiredView;

    private TextView noticeView;

    /**
     * Forwards whatever item sits at the chosen position, including the placeholder at position 0
     * when the adapter added one.
     */
    private AdapterView.OnItemSelectedListener loanSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            presenter.onCreditSelected((Credit) loanSpinner.getItemAtPosition(i));
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            System.out.printf("onNothingSelected");
        }
    };

    private TextWatcher sumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // An empty field skips the refresh, so clearing the sum leaves the last total on screen.
        // The watcher is attached only while part repayment is active (see setComment).
        @Override
        public void afterTextChanged(Editable editable) {
            if(editable.length() == 0) return;
            presenter.refreshTotal();
        }
    };

    /**
     * Toggled by the eye icon; it decides whether the password is shown as plain text.
     */
    private boolean passwordVisible;
    /**
     * Set by setEditable and read later by setPeriod(1) and isEnabled, so it must be set before
     * the confirmation step is shown.
     */
    private boolean passwordRequired;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu so no items inflated elsewhere appear on this screen.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter = new EarlyRepaymentPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;
        root = inflater.inflate(R.layout.early_repayment_fragment, container, false);
        partButton = root.findViewById(R.id.early_repayment_part_button);
        partButton.setOnClickListener( v -> onPartClick(v) );

        fullButton = root.findViewById(R.id.early_repayment_full_button);
        fullButton.setOnClickListener( v -> onFullClick(v) );

        // Only the buttons are marked here; the presenter learns the type only when
        // selectPaymentType runs.
        partButton.setSelected(true);

        accountView = root.findViewById(R.id.early_repayment_account_view);
        accountView.setDividerVisible(false);

        loanSpinner = root.findViewById(R.id.early_repayment_loan_agreement_view);
        loanSpinner.setOnItemSelectedListener(loanSelectedListener);

        dateView = root.findViewById(R.id.early_repayment_repayment_date_view);
        dateView.setDividerVisible(false);

        datePickerView = root.findViewById(R.id.early_repayment_repayment_date_picker_view);
        datePickerView.setOnClickListener( v -> onDatePickerClick(v) );
        // The date picker stays disabled until the presenter calls setSubmitted(true).
        datePickerView.setEnabled(false);

        monthlyPaymentView = root.findViewById(R.id.early_repayment_monthly_payment_view);
        monthlyPaymentView.setDividerVisible(false);

        sumInput = root.findViewById(R.id.early_repayment_sum_view);
        sumInput.setValueTextBg(ContextCompat.getColor(getContext(), R.color.transparent));

        // The sub-caption lives inside the sum input's own layout, so it is looked up through
        // sumInput rather than root.
        subCaptionView = sumInput.findViewById(R.id.process_payment_sub_caption_view);
        subCaptionView.setVisibility(View.VISIBLE);

        sumTotalView = root.findViewById(R.id.early_repayment_sum_total_view);
        sumTotalView.setDividerVisible(false);

        sourceSpinner = root.findViewById(R.id.early_repayment_source_view);
        sourceSpinner.setOnPickClickListener(v -> onSourceClick(v) );

        passwordGroup = root.findViewById(R.id.early_repayment_password_view_group);
        passwordInput = root.findViewById(R.id.early_repayment_password_view);

        passwordShowIcon = root.findViewById(R.id.early_repayment_password_show_view);
        passwordShowIcon.setOnClickListener( v -> onPasswordToggleClick(v) );

        expiredView = root.findViewById(R.id.early_repayment_password_expired_view);
        submitView = root.findViewById(R.id.early_repayment_submit_view);
        submitView.setOnClickListener( v -> onSubmitClick(v) );
        noticeView = root.findViewById(R.id.early_repayment_notice_view);

        // Must run after the whole tree is inflated, because it walks every child to attach the
        // keyboard-hiding listener.
        setupTouchListeners(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Presenter work is stopped when the fragment itself is destroyed.
        presenter.cancelTasks();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String documentId = null;
        if (getArguments() != null && getArguments().containsKey(EXTRA_EARLY_REPAYMENT_DOCUMENT_ID)) {
            documentId = getArguments().getString(EXTRA_EARLY_REPAYMENT_DOCUMENT_ID);
        }
        // Loading starts only here, once every view field is assigned, because the presenter
        // answers through setters that touch those views.
        presenter.onAccountSelected(documentId);
    }

    // LoanApplicationView

    @Override
    public void setCredits(List<Credit> credits) {
        // The adapter puts a placeholder first when there is more than one credit. With exactly
        // one credit, that credit is shown directly and the spinner is neither clickable nor shows
        // an arrow.
        CreditSpinnerAdapter adapter = new CreditSpinnerAdapter(getContext(), R.layout.spinner_pay_product_dropdown_item, credits);
        loanSpinner.setAdapter(adapter);

        loanSpinner.setClickable(credits.size() > 1);
        loanSpinner.setArrowVisible(credits.size() > 1);
    }

    @Override
    public void setDate(Date date) {
        // A null date clears the field. Every change then triggers presenter.refresh, whether it
        // comes from a picker, the schedule dialog or a restored document.
        String dateText = "";
        if (date != null) {
            dateText = new DateFormatter2().format(date);
        }

        dateView.setValue(dateText);
        presenter.refresh();
    }

    @Override
    public Date getDate() {
        // The displayed text is the only place the date is kept, so the value is parsed back from
        // it with the same formatter that wrote it.
        return new DateFormatter2().parse(dateView.getValue());
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // The read-only mode hides the inputs and shows the expired notice. The loan spinner and
        // the password group are left as they are.
        if (readOnly) {
            partButton.setEnabled(false);
            fullButton.setEnabled(false);
            accountView.setEnabled(false);
            dateView.setVisibility(View.GONE);
            datePickerView.setVisibility(View.GONE);
            monthlyPaymentView.setVisibility(View.GONE);
            sumInput.setVisibility(View.GONE);
            subCaptionView.setVisibility(View.GONE);
            sumTotalView.setVisibility(View.GONE);
            sourceSpinner.setVisibility(View.GONE);
            submitView.setVisibility(View.GONE);
            expiredView.setVisibility(View.VISIBLE);
        } else {
            expiredView.setVisibility(View.GONE);

            partButton.setEnabled(true);
            fullButton.setEnabled(true);
            accountView.setEnabled(true);
            dateView.setVisibility(View.VISIBLE);
            datePickerView.setVisibility(View.VISIBLE);
            monthlyPaymentView.setVisibility(View.VISIBLE);
            sumInput.setVisibility(View.VISIBLE);
            subCaptionView.setVisibility(View.VISIBLE);
            sumTotalView.setVisibility(View.VISIBLE);
            sourceSpinner.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Despite its name, this toggles only whether submit is enabled; the view stays visible.
        submitView.setEnabled(visible);
    }

    @Override
    public void setEditable(boolean val) {
        // Only records whether a password is needed; nothing is shown until setPeriod(1) runs.
        passwordRequired = val;
    }

    @Override
    public void setSubmitted(boolean val) {
        // Enables or disables the date picker view; setReadOnly and setPeriod change only its
        // visibility.
        datePickerView.setEnabled(val);
    }

    @Override
    public void setAmount(Double amount) {
        String amountText = "";
        // A null amount clears the field; otherwise the formatted amount gets a ruble sign
        // appended.
        amountText = amount == null ? "" : new DefaultAmountFormatter().formatAmount((amount)) + " ₽";
        monthlyPaymentView.setValue(amountText);
    }

    @Override
    public void setLimit(Double arg) {
        // Writes Double.toString without formatting, e.g. 1500.0 becomes "1500.0". While the
        // watcher is attached, this also triggers refreshTotal.
        sumInput.setValue(arg == null ? "" : arg.toString());
    }

    @Override
    public void setRate(Double arg) {
        // Fills the total field, formatted like the monthly payment; null clears it.
        sumTotalView.setValue(arg == null ? "" : new DefaultAmountFormatter().formatAmount((arg)) + " ₽");
    }

    @Override
    public void setAccount(Account account) {
        if (account == null) {
            accountView.setValue("");
            accountView.setValueEnd("");
        } else {
            accountView.setValue(account.getNumber());
            // The balance is formatted with the symbol looked up from the account's currency code.
            accountView.setValueEnd(new CurrencyFormatter2(new DefaultAmountFormatter(), CurrencyUtils.getSymbol(account.getCurrencyCode())).formatAmount(account.getBalance()));
        }
    }

    @Override
    public String getOrderNumber() {
        // Returns the text currently shown in the funds-source field.
        return sourceSpinner.getValue();
    }

    @Override
    public boolean isEnabled() {
        // Passes when no password is required, or when the password input reports itself valid.
        return !passwordRequired || passwordInput.isValid();
    }

    @Override
    public void setComment(String paymentType) {
        // For a part repayment, the monthly payment, an editable sum with its live total, and the
        // hint are shown. For a full repayment, the monthly payment is cleared, the sum is locked,
        // the watcher is detached and the total is hidden. Any other string changes nothing.
        if ("PAYMENT_TYPE_PART".equals(paymentType)) {
            monthlyPaymentView.setVisibility(View.VISIBLE);

            sumInput.setEnabled(true);
            sumInput.addTextWatcher(sumTextWatcher);

            subCaptionView.setVisibility(View.VISIBLE);

            sumTotalView.setVisibility(View.VISIBLE);
        } else if ("PAYMENT_TYPE_FULL".equals(paymentType)) {
            monthlyPaymentView.setVisibility(View.GONE);
            monthlyPaymentView.setValue("");

            sumInput.setEnabled(false);
            sumInput.removeTextWatcher(sumTextWatcher);

            subCaptionView.setVisibility(View.GONE);

            sumTotalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDocument(EarlyRepaymentDocument document, int step) {
        // Step 1 restores the payment type, the credit and the funds source; step 2 restores the
        // date and the amount. Any other step does nothing.
        if (step == 1) {
            // A payType of false means full repayment; true or null means part.
            boolean full = document.getPayType() != null && !document.getPayType();
            selectPaymentType(full ? "PAYMENT_TYPE_FULL" : "PAYMENT_TYPE_PART");

            if (document.getContractNum() != null) {
                // When the selected credit already has the document's contract number, the
                // presenter is notified directly instead of going through the spinner's value.
                if (loanSpinner.getSelectedItem() instanceof CreditCustom
                        && ((CreditCustom) loanSpinner.getSelectedItem()).getContractNum().equals(document.getContractNum())) {
                    presenter.onCreditSelected((Credit) loanSpinner.getSelectedItem());
                } else {
                    loanSpinner.setValue(document.getContractNum());
                }
            }

            if (!TextUtils.isEmpty(document.getSourceFunds())) {
                sourceSpinner.setValue(document.getSourceFunds());
            }
        } else if (step == 2) {
            setDate(document.getPayDate());
            // setDate already triggers presenter.refresh before the sum is filled.
            setLimit(document.getPayAmount());
        }
    }

    @Override
    public void setPeriod(int pattern) {
        // Pattern 0 is the editable form and pattern 1 is the locked confirmation; any other value
        // leaves the views unchanged.
        switch (pattern) {
            case 0:
                partButton.setEnabled(true);
                fullButton.setEnabled(true);
                accountView.setEnabled(true);

                loanSpinner.setEnabled(true);
                // The arrow depends on the adapter count, which includes the placeholder: one
                // credit gives 1 (no arrow), two credits give 3 (arrow).
                loanSpinner.setArrowVisible(loanSpinner.getAdapter() != null && loanSpinner.getAdapter().getCount() > 1);
                loanSpinner.setShowThatRequired(true);

                dateView.setEnabled(true);
                datePickerView.setVisibility(View.VISIBLE);

                monthlyPaymentView.setEnabled(true);

                // The sum stays editable in step 0 only for part repayment.
                sumInput.setEnabled("PAYMENT_TYPE_PART".equals(presenter.getPaymentType()));
                sumInput.setShowThatRequired(true);
                subCaptionView.setVisibility("PAYMENT_TYPE_PART".equals(presenter.getPaymentType()) ? View.VISIBLE : View.GONE);

                sumTotalView.setEnabled(true);

                sourceSpinner.setEnabled(true);
                sourceSpinner.setArrowVisible(true);
                sourceSpinner.setShowThatRequired(true);

                passwordGroup.setVisibility(View.GONE);

                noticeView.setVisibility(View.GONE);

                submitView.setText(R.string.form_action_next);
                break;

            case 1:
                partButton.setEnabled(false);
                fullButton.setEnabled(false);
                accountView.setEnabled(false);

                loanSpinner.setEnabled(false);
                loanSpinner.setArrowVisible(false);
                loanSpinner.setShowThatRequired(false);

                dateView.setEnabled(false);
                datePickerView.setVisibility(View.GONE);

                monthlyPaymentView.setEnabled(false);

                sumInput.setEnabled(false);
                sumInput.setShowThatRequired(false);
                subCaptionView.setVisibility(View.GONE);

                sumTotalView.setEnabled(false);

                sourceSpinner.setEnabled(false);
                sourceSpinner.setArrowVisible(false);
                sourceSpinner.setShowThatRequired(false);

                // Relies on setEditable having been called before this step, since
                // passwordRequired is read only here.
                if (passwordRequired) {
                    passwordGroup.setVisibility(View.VISIBLE);
                } else {
                    passwordGroup.setVisibility(View.GONE);
                }

                noticeView.setVisibility(View.VISIBLE);

                submitView.setText(R.string.form_action_confirm);
                break;

            default:
                break;
        }
    }

    @Override
    public ProgressView getPresenter() {
        // Returns a new wrapper around the current activity on every call.
        return new ActivityHost(getActivity());
    }

    @Override
    public void onDataReceived(int requestCode, Object data) {
        // The request codes match those set in showDatePicker (1) and showSourcePicker (2). Data
        // of any other type is ignored.
        switch (requestCode) {
            case 1:
                if (data instanceof CreditPaymentScheduleLexus) {
                    // The chosen schedule's end pay date becomes the repayment date, through
                    // setDate, so presenter.refresh runs too.
                    setDate(((CreditPaymentScheduleLexus) data).getPayDateEnd());
                }
                break;
            case 2:
                if (data instanceof FundSource) {
                    FundSource fundSource = (FundSource) data;
                    sourceSpinner.setValue(fundSource.getObjname());
                }
                break;
        }
    }

    @Override
    public ValidationResult validate() {
        // Three checks: a real credit (not the placeholder), a non-empty sum for part repayment,
        // and a funds source. Only a missing source sets a message, so the other failures return
        // invalid with a null message.
        boolean valid = true;
        String message = null;

        /**
         * Валидация заявки на досрочное пагашение кредита
         */

        if (!loanSpinner.isValid() || loanSpinner.getSelectedItem() instanceof CreditSpinnerAdapter.PlaceholderItem) {
            valid = false;
        }

        if ("PAYMENT_TYPE_PART".equals(presenter.getPaymentType()) && TextUtils.isEmpty(getTitle2())) {
            valid = false;
        }

        if (!sourceSpinner.isValid()) {
            valid = false;
            message = getString(R.string.form_requests_early_repayment_valid_text_1);
        }

        ValidationResult result = new ValidationResult();
        result.setValid(valid);
        result.setMessage(message);

        return result;
    }

    @Override
    public void onDialogConfirmed(int arg) {
        // Code 10000 ends the session, but only while the fragment is attached to an activity.
        if (arg == 10000 && getActivity() != null) {
            MyApplication.getInstance().setAuthorized(false);
            MyApplication.getInstance().logout2();
        }
    }

    @Override
    public String getTitle2() {
        // Returns the raw text of the sum input.
        return sumInput.getValue();
    }

    @Override
    public String getPassword() {
        return passwordInput.getValue();
    }

    @Override
    public void setCurrency(String currency) {
        // Shows the given text in a blocking-reason error dialog.
        BlockingReasonDialogFactory.createWithMessage(currency).show(getFragmentManager(), DialogTags.ERROR);
    }

    @Override
    public void showMessage(String currencyText, String contractNum, String duration) {
        if (currencyText != null && contractNum != null && duration != null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_1, currencyText, contractNum, duration));
        }
        if (currencyText != null && contractNum != null && duration == null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_2, currencyText, contractNum));
        }
        if (currencyText != null && contractNum == null && duration != null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_3, currencyText, duration));
        }
        if (currencyText == null && contractNum != null && duration != null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_4, contractNum, duration));
        }
        if (currencyText != null && contractNum == null && duration == null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_5, currencyText));
        }
        if (currencyText == null && contractNum != null && duration == null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_6, contractNum));
        }
        if (currencyText == null && contractNum == null && duration != null) {
            subCaptionView.setText(getString(R.string.form_requests_early_repayment_sum_hint_7, duration));
        }
    }

    @Override
    public void onDialogClosed() {
        // Closing the success dialog also closes this screen.
        FragmentNavigator.close(this);
    }

    @Override
    public boolean isBackHandled() {
        // The back press is consumed whenever the presenter's resetConfirmation returns true.
        return presenter.resetConfirmation();
    }

    @Override
    public List<WorkCalendarDay> getCalendarDays() {
        // Assumes the host activity is a RootActivity.
        return ((RootActivity) getActivity()).getWorkCalendarDays();
    }

    @Override
    public void refresh() {
        // Despite its name, this shows the success dialog. Its target is this fragment, whose
        // onDialogClosed then closes the screen.
        SimpleDialogFragment dialogFragment = SimpleDialogFragment.newInstance(getString(R.string.message_thank_you), getString(R.string.form_requests_early_repayment_send), getString(R.string.close));
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getFragmentManager(), "SUCCESS_DIALOG");
    }

    @Override
    public String getTitle() {
        return getString(R.string.form_requests_early_repayment);
    }

    // View.onClick

    private void onPartClick(View v) {
        selectPaymentType("PAYMENT_TYPE_PART");
    }

    private void onFullClick(View v) {
        selectPaymentType("PAYMENT_TYPE_FULL");
    }

    private void onDatePickerClick(View v) {
        showDatePicker();
    }

    private void onSourceClick(View v) {
        showSourcePicker();
    }

    private void onPasswordToggleClick(View v) {
        // Visible switches to plain text; hidden adds the password variation back, and the icon
        // swaps to match.
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            passwordShowIcon.setImageResource(R.drawable.no_vision);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            passwordShowIcon.setImageResource(R.drawable.vision);
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
    }

    private void onSubmitClick(View v) {
        presenter.submit();
    }

    // View.onTouch

    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        Activity activity;
        activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0); //hide keyboard
            } else {
                Logger2.e("Null current focus");
            }
        } else {
            Logger2.e("Null activity");
        }

        // Returning false lets the touch continue to the view's normal handling, such as clicks
        // and scrolling.
        return false;
    }

    // DatePickerFragment.DatePickerCallback

    @Override
    public void onDateSet(int requestCode, int dayOfMonth, int monthOfYear, int year) {
        // Only request code 1 is handled. The month is zero-based, as Calendar.MONTH expects, and
        // the time of day stays at the current time from getInstance.
        switch (requestCode) {
            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Date date = calendar.getTime();
                setDate(date);
                break;
        }
    }

    private void selectPaymentType(String paymentType) {
        // A null type is ignored. An unrecognised string leaves the buttons unchanged but is still
        // passed to the presenter.
        if (paymentType == null) return;

        switch (paymentType) {
            case "PAYMENT_TYPE_FULL":
                partButton.setSelected(false);
                fullButton.setSelected(true);
                break;
            case "PAYMENT_TYPE_PART":
                partButton.setSelected(true);
                fullButton.setSelected(false);
                break;
        }

        presenter.setPaymentType(paymentType);
    }

    private void setupTouchListeners(View view) {
        // Every view except an EditText gets the listener, so touching anywhere outside a field
        // hides the keyboard; touching a field does not.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, e) -> hideKeyboardOnTouch(v, e));
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchListeners(innerView);
            }
        }
    }

    /**
     * With schedules available, the user picks among the upcoming schedule entries (result via
     * onDataReceived). Otherwise a calendar opens at today's date with presenter.getToday() passed
     * along (result via onDateSet). Both use request code 1.
     */
    private void showDatePicker() {
        DialogFragment dialog;
        if (presenter.getModel().hasSchedules()) {
            // The cast assumes the presenter returns an ArrayList.
            dialog = CreditPaymentScheduleDialog.newInstance((ArrayList<CreditPaymentSchedule>) presenter.getUpcomingSchedules());
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            dialog = DatePickerFragment.newInstance(year, monthOfYear, dayOfMonth, presenter.getToday(), null);
        }
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "");
    }

    private void showSourcePicker() {
        // The result comes back through onDataReceived with request code 2.
        DialogFragment dialog = FundSourceDialog.newInstance((ArrayList<FundSource>) presenter.getModel().getFundSources());
        dialog.setTargetFragment(this, 2);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Spinner of the credits that may be repaid early, labelled by contract number. With more
     * than one credit a placeholder (id "0", which the presenter treats as "nothing chosen")
     * comes first, so the user has to pick one.
     */
    static class CreditSpinnerAdapter extends ArrayAdapter<Credit> {
        /**
         * Kept so bindLabel can inflate rows with the same layout the base adapter was given.
         */
        private final int resource;

        CreditSpinnerAdapter(Context context, int resource, List<Credit> credits) {
            super(context, resource, withPlaceholder(credits));
            this.resource = resource;
        }

        /**
         * For example, one credit gives [credit], three credits give [placeholder, c1, c2, c3],
         * and an empty list stays empty.
         */
        private static List<Credit> withPlaceholder(List<Credit> credits) {
            List<Credit> items = new ArrayList<>();
            if (credits.size() > 1) {
                items.add(new PlaceholderItem());
            }
            items.addAll(credits);
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindLabel(convertView, parent, getItem(position));
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return bindLabel(convertView, parent, getItem(position));
        }

        /**
         * Labels its own row: the base adapter would print the credit's toString, which runs
         * through the list of credits that each credit holds, itself included.
         */
        private TextView bindLabel(View convertView, ViewGroup parent, Credit credit) {
            // The layout root must be a TextView, since both reused and newly inflated rows are
            // cast to one.
            TextView view = convertView != null ? (TextView) convertView
                    : (TextView) LayoutInflater.from(getContext()).inflate(resource, parent, false);
            // Any item that is not a CreditCustom, including the placeholder, shows the prompt
            // text instead of a contract number.
            view.setText(credit instanceof CreditCustom
                    ? "№ " + ((CreditCustom) credit).getContractNum()
                    : "Выберите кредитный договор");
            return view;
        }

        /**
         * A bare credit whose id is "0", used only as the first row of the spinner.
         */
        static class PlaceholderItem extends Credit {
            PlaceholderItem() {
                setId("0");
            }
        }
    }

    /**
     * Picks the source of the funds for the repayment.
     */
    public static class FundSourceDialog extends SelectionDialogFragment<FundSource> {
        /**
         * A null list leaves the items key out of the arguments entirely.
         */
        public static DialogFragment newInstance(ArrayList<FundSource> fundSources) {
            FundSourceDialog dialog = new FundSourceDialog();
            Bundle args = new Bundle();
            if (fundSources != null) {
                args.putSerializable(SelectionDialogFragment.EXTRA_ITEMS, fundSources);
            }
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        protected String formatItemLabel(FundSource item) {
            // This same name is what onDataReceived writes into the funds-source field.
            return item.getObjname();
        }
    }
}
