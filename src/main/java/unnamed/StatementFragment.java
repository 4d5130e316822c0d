/*
 * Builds the order form in code: an account spinner, two read-only date fields that open pickers,
 * an email line and an order button. The presenter, created in onCreateView, fills in the accounts
 * and email through OrderView and starts confirmation when the button is tapped. Date pickers,
 * code dialogs and the token dialog answer back here; the fragment stores the date or code and
 * asks the presenter's flow to reconfirm or retry.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * Order of an official statement: the client picks one of his accounts and a period, and the bank
 * gets a statement request (rest/personal/toyota/statement_request), confirmed by a code; it then
 * shows among the requests as doc_stmnt_req. ConfirmationPresenter runs the order through the
 * screen's OrderView.
 */
public class StatementFragment extends BaseFragment implements DialogListener, DatePickerFragment.DatePickerCallback,
        TokenDialog.TokenDialogListener {
    /**
     * Request codes given to the date pickers as target request codes; onDateSet uses them to tell
     * the start from the end.
     */
    private static final int REQUEST_FROM = 1;
    private static final int REQUEST_TO = 2;
    /**
     * One tag for every code dialog, so showCodeDialog can find the previous one and dismiss it.
     */
    private static final String CODE_DIALOG = "CODE_DIALOG";

    private Spinner accountView;
    private EditText dateFromField;
    private EditText dateToField;
    private TextView emailView;
    /**
     * Both dates are set in onCreate, before onCreateView calls updateDates, and no later
     * assignment makes them null.
     */
    private Date dateFrom;
    private Date dateTo;
    /**
     * Created with the fragment and kept across its views; it holds the entered codes between flow
     * retries.
     */
    private final OrderView orderView = new OrderView();
    /**
     * Set in onCreateView; the button's lambda reads the field at tap time, so assigning it after
     * the listener is attached works.
     */
    private ConfirmationPresenter presenter;

    public static Fragment newInstance() {
        return new StatementFragment();
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_statement);
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    /**
     * The period starts as the last month, ending today.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dateTo keeps the current time of day. Calendar clamps the day, so on the 31st, when the
        // previous month has 30 days, the start becomes the 30th.
        Calendar calendar = Calendar.getInstance();
        dateTo = calendar.getTime();
        calendar.add(Calendar.MONTH, -1);
        dateFrom = calendar.getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        // Opened over product details too: covers them and takes their taps.
        view.setBackgroundResource(android.R.color.background_light);
        view.setClickable(true);

        accountView = new Spinner(getActivity());
        view.addView(accountView);

        dateFromField = new EditText(getActivity());
        // Not focusable, so no keyboard opens and a tap goes straight to the date picker.
        dateFromField.setFocusable(false);
        dateFromField.setOnClickListener(v -> showDatePickerDialog(dateFrom, REQUEST_FROM));
        view.addView(dateFromField);

        dateToField = new EditText(getActivity());
        dateToField.setFocusable(false);
        dateToField.setOnClickListener(v -> showDatePickerDialog(dateTo, REQUEST_TO));
        view.addView(dateToField);

        emailView = new TextView(getActivity());
        view.addView(emailView);

        Button orderButton = new Button(getActivity());
        orderButton.setText("Заказать выписку");
        orderButton.setOnClickListener(v -> presenter.startConfirmation());
        view.addView(orderButton);

        // Needs the two fields created above and the dates from onCreate.
        updateDates();
        // Built only after all widgets exist, since it is handed orderView, whose methods use
        // them.
        presenter = new ConfirmationPresenter(orderView);
        presenter.ensureUserInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        // presenter is never null here, because onCreateView always sets it; its requests and flow
        // are cancelled before the view is torn down.
        presenter.cancelRequests();
        presenter.getFlow().cancel();
        super.onDestroyView();
    }

    private void showError(String message) {
        // Every call shows a new dialog under DialogTags.ERROR, with no check for one already
        // shown.
        BlockingReasonDialogFactory.createWithMessage(message).show(getFragmentManager(), DialogTags.ERROR);
    }

    private void showDatePickerDialog(Date date, int code) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, with January as 0; onDateSet passes its month straight to
        // GregorianCalendar, which uses the same base.
        DialogFragment datePicker = DatePickerFragment.newInstance(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The request code comes back in onDateSet to choose which date changes.
        datePicker.setTargetFragment(this, code);
        datePicker.show(getFragmentManager(), "");
    }

    /**
     * The start never passes the end: a date on the wrong side is set to the other end.
     */
    @Override
    public void onDateSet(int requestCode, int dayOfMonth, int month, int year) {
        // The picked day at midnight, so the changed end loses the time of day it had from
        // onCreate.
        Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
        if (requestCode == REQUEST_FROM) {
            // Example: dateTo is today at 15:00 and tomorrow is picked as the start, so dateFrom
            // becomes dateTo; picking today gives midnight, which is kept.
            dateFrom = date.after(dateTo) ? dateTo : date;
        } else if (requestCode == REQUEST_TO) {
            // Example: dateFrom is some day at 10:00 and that same day is picked as the end; its
            // midnight is earlier, so dateTo becomes dateFrom itself.
            dateTo = date.before(dateFrom) ? dateFrom : date;
        }
        // Runs for any request code, so an unknown code only redraws the current dates.
        updateDates();
    }

    private void updateDates() {
        RussianDateFormatter formatter = new RussianDateFormatter();
        dateFromField.setText(formatter.formatDate(dateFrom));
        dateToField.setText(formatter.formatDate(dateTo));
    }

    @Override
    public void onOtpConfirmed(OtpConfirmationData data) {
        // The token data is stored before reconfirm, so the flow can read it through getOtpData.
        orderView.otpData = data;
        presenter.getFlow().reconfirm();
    }

    /**
     * The screen as ConfirmationPresenter sees it; a code dialog replaces the one shown before.
     */
    private class OrderView implements ConfirmationView {
        /**
         * The data starts as empty codes, so these getters return a value before any code dialog
         * answers; otpData stays null until onOtpConfirmed.
         */
        private NotifyConfirmationData notifyData = new NotifyConfirmationData("");
        private KskConfirmationData kskData = new KskConfirmationData("");
        private OtpConfirmationData otpData;

        @Override
        public ProgressView getContext() {
            // A fresh ActivityProgressView on each call, the same as createErrorHandler gives.
            return createErrorHandler();
        }

        @Override
        public Date getDateFrom() {
            return dateFrom;
        }

        @Override
        public Date getDateTo() {
            return dateTo;
        }

        @Override
        public ContentItem getSelectedItem() {
            // Null while nothing is selected, for example before showDetails sets an adapter;
            // every item that adapter holds is a ContentItem.
            return (ContentItem) accountView.getSelectedItem();
        }

        @Override
        public void showDateFromRequired() {
            showError("Укажите начало периода");
        }

        @Override
        public void showDateToRequired() {
            showError("Укажите конец периода");
        }

        @Override
        public void showItemRequired() {
            showError("Выберите счёт");
        }

        @Override
        public void showDetails(List<Account> details) {
            // The accounts are copied into a new ArrayList of ContentItem for the adapter; setting
            // a new adapter resets the selection.
            accountView.setAdapter(new ProductsAdapterFactory.ProductAdapter(getActivity(),
                    android.R.layout.simple_spinner_item, new ArrayList<ContentItem>(details)));
        }

        @Override
        public void showEmail(String email) {
            emailView.setText("Выписка будет отправлена на " + email);
        }

        @Override
        public ProgressView createErrorHandler() {
            // The host activity must be a ProgressActivity, or this cast throws.
            return new ActivityProgressView((ProgressActivity) getActivity());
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
            // The entered code replaces notifyData before the flow retries.
            showCodeDialog(message, code -> notifyData = new NotifyConfirmationData(code));
        }

        @Override
        public void showKskDialog(String message) {
            showCodeDialog(message, code -> kskData = new KskConfirmationData(code));
        }

        @Override
        public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String tokenMessage, String message) {
            DialogFragment dialog = TokenDialog.newInstance(tokens, tokenMessage, message);
            // The target is the outer fragment, which implements TokenDialog.TokenDialogListener.
            dialog.setTargetFragment(StatementFragment.this, 0);
            dialog.show(getFragmentManager(), "");
        }

        @Override
        public void showSuccessDialog() {
            Toast.makeText(getActivity(), "Заявка на выписку отправлена в банк", Toast.LENGTH_LONG).show();
            finishScreen();
        }

        @Override
        public void showError(String message) {
            // A qualified call to the outer method; an unqualified showError here would call
            // itself.
            StatementFragment.this.showError(message);
        }

        private void showCodeDialog(String message, Consumer<String> codeHolder) {
            // Dismissing the dialog already shown keeps at most one code dialog under CODE_DIALOG.
            Fragment shown = getFragmentManager().findFragmentByTag(CODE_DIALOG);
            if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).dismiss();
            }
            ConfirmationDialogFragment.newInstance(message, (requestCode, code) -> {
                // The code is stored before retry, so the retried flow reads the new value from
                // the getters.
                codeHolder.accept(code);
                presenter.getFlow().retry();
            }).show(getFragmentManager(), CODE_DIALOG);
        }
    }
}
