package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.IdDocument;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Order of an official statement: the client picks one of his accounts and a period, and the bank
 * gets a statement request (rest/personal/toyota/statement_request), which then shows in the
 * history as doc_stmnt_req.
 */
public class StatementFragment extends BaseFragment implements DialogListener, DatePickerFragment.DatePickerCallback {
    private static final int REQUEST_FROM = 1;
    private static final int REQUEST_TO = 2;

    private Spinner accountView;
    private EditText dateFromField;
    private EditText dateToField;
    private Date dateFrom;
    private Date dateTo;
    private AccountsTask accountsTask;
    private StatementRequestTask requestTask;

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
        Calendar calendar = Calendar.getInstance();
        dateTo = calendar.getTime();
        calendar.add(Calendar.MONTH, -1);
        dateFrom = calendar.getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);

        accountView = new Spinner(getActivity());
        view.addView(accountView);

        dateFromField = new EditText(getActivity());
        dateFromField.setFocusable(false);
        dateFromField.setOnClickListener(v -> showDatePickerDialog(dateFrom, REQUEST_FROM));
        view.addView(dateFromField);

        dateToField = new EditText(getActivity());
        dateToField.setFocusable(false);
        dateToField.setOnClickListener(v -> showDatePickerDialog(dateTo, REQUEST_TO));
        view.addView(dateToField);

        Button orderButton = new Button(getActivity());
        orderButton.setText("Заказать выписку");
        orderButton.setOnClickListener(v -> orderStatement());
        view.addView(orderButton);

        updateDates();
        loadAccounts();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (accountsTask != null) {
            accountsTask.cancel(true);
        }
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        super.onDestroyView();
    }

    private void loadAccounts() {
        accountsTask = new AccountsTask(MyApplication.getInstance().createRequest(),
                new ScanToggleCallback((ProgressActivity) getActivity()), this::onAccountsLoaded);
        accountsTask.execute();
    }

    private void onAccountsLoaded(TaskResult<List<Account>> result) {
        if (result.isSuccess()) {
            accountView.setAdapter(new ProductsAdapterFactory.ProductAdapter(getActivity(),
                    android.R.layout.simple_spinner_item, new ArrayList<ContentItem>(result.getResult())));
        } else {
            showError(result.getMessage());
        }
    }

    /**
     * Sends the request for the chosen account and period; nothing is sent without an account.
     */
    private void orderStatement() {
        Account account = (Account) accountView.getSelectedItem();
        if (account == null) {
            return;
        }
        requestTask = new StatementRequestTask(MyApplication.getInstance().createRequest(),
                new ScanToggleCallback((ProgressActivity) getActivity()), this::onStatementRequested);
        requestTask.execute(account.getId(), dateFrom, dateTo);
    }

    private void onStatementRequested(TaskResult<IdDocument> result) {
        if (result.isSuccess()) {
            Toast.makeText(getActivity(), "Заявка на выписку принята, номер " + result.getResult().getId(),
                    Toast.LENGTH_LONG).show();
            finishScreen();
        } else {
            showError(result.getMessage());
        }
    }

    private void showError(String message) {
        BlockingReasonDialogFactory.createWithMessage(message).show(getFragmentManager(), DialogTags.ERROR);
    }

    private void showDatePickerDialog(Date date, int code) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DialogFragment datePicker = DatePickerFragment.newInstance(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setTargetFragment(this, code);
        datePicker.show(getFragmentManager(), "");
    }

    /**
     * The start never passes the end: a date on the wrong side is set to the other end.
     */
    @Override
    public void onDateSet(int requestCode, int dayOfMonth, int month, int year) {
        Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
        if (requestCode == REQUEST_FROM) {
            dateFrom = date.after(dateTo) ? dateTo : date;
        } else if (requestCode == REQUEST_TO) {
            dateTo = date.before(dateFrom) ? dateFrom : date;
        }
        updateDates();
    }

    private void updateDates() {
        RussianDateFormatter formatter = new RussianDateFormatter();
        dateFromField.setText(formatter.formatDate(dateFrom));
        dateToField.setText(formatter.formatDate(dateTo));
    }

    /**
     * Loads the client's accounts (rest/personal/account).
     */
    private static class AccountsTask extends AsyncLoadTask<Void, Void, List<Account>> {
        AccountsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<Account>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<Account>> loadInBackground(Void... params) {
            return new TaskResult<>(bankApi.getAccounts());
        }
    }

    /**
     * Sends the statement request: account id, start and end of the period.
     */
    private static class StatementRequestTask extends AsyncLoadTask<Object, Void, IdDocument> {
        StatementRequestTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<IdDocument> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<IdDocument> loadInBackground(Object... params) {
            return new TaskResult<>(bankApi.requestStatement((String) params[0], (Date) params[1], (Date) params[2]));
        }
    }
}
