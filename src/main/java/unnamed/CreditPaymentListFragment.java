/*
 * Lists a credit's paid or planned payments with a from/to date filter. onCreate builds a
 * CreditScheduleData holder from the "EXTRA_CREDIT" argument and a CreditPaymentSchedulePresenter
 * that loads data through a PaymentDataTask; onViewCreated starts the loader and hides the filters
 * and tabs until onDataUpdated shows them. A date pick goes through DatePickerFragment with
 * request code 1 for the start and 2 for the end, is checked against the other bound, written to
 * its field and reported to the loader, which re-reads both fields into the holder's period.
 * updateSchedules chooses the list by tab and shows it through CreditPaymentAdapter or a message,
 * and tapping a row opens a details fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CreditPaymentListFragment extends BaseFragment
    implements ScreenView,
        DialogListener,
        DatePickerFragment.DatePickerCallback,
        TabLayout.OnTabSelectedListener,
        BaseScheduleAdapter.Listener {
    protected RecyclerView recyclerView;
    protected EditText dateToView;
    protected EditText dateFromView;
    /**
     * Shared with the presenter; onCreate always assigns a CreditScheduleData, which the presenter
     * relies on.
     */
    protected CreditPaymentDataHolder dataHolder;
    protected PaymentDataLoader loader;
    private TabLayout tabLayout;
    /**
     * Replaced through setSchedule, which also tells the loader.
     */
    private CreditPaymentSchedule schedule;

    // type 1 picks the start date, type 2 the end date
    private void showDatePicker(final int type) {
        Date date;

        if (type == 1) {
            date = parseDateFrom();
        } else {
            date = parseDateTo();
        }

        // An empty or unparsable field opens the picker on today's date.
        if (date == null) {
            date = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DialogFragment dialog =
                DatePickerFragment.newInstance(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

        // The type becomes the request code, so onDateSet can tell the two fields apart.
        dialog.setTargetFragment(this, type);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDateSet(int requestCode, int day, int month, int year) {

        // Arguments come as day, month, year; month is zero-based as read from Calendar.MONTH in
        // showDatePicker.
        Calendar selectedCalendarDate = new GregorianCalendar(year, month, day);
        Date selectedDate = selectedCalendarDate.getTime();

        if (requestCode == 1) {
            // The start must be strictly before the end: with the end on 10 May, picking 10 May as
            // the start fails after() and shows the toast; an empty end accepts any start.
            if (parseDateTo() == null || parseDateTo().after(selectedDate)) {
                // parseDateFrom later reads this text with the pattern dd MMMM yyyy; text it
                // cannot parse yields null, and that bound then counts as open.
                dateFromView.setText(new RussianDateFormatter().formatDate(selectedDate));
                // The presenter re-reads both fields into the holder's period before going on.
                loader.onDateFromChanged();
            } else {
                showToast(getString(R.string.form_credit_payment_schedules_filter_invalid_date));
            }
        } else if (requestCode == 2) {
            // Mirror of the start check: the end must be strictly after the start, and an empty
            // start accepts any end.
            if (parseDateFrom() == null || parseDateFrom().before(selectedDate)) {
                dateToView.setText(new RussianDateFormatter().formatDate(selectedDate));
                loader.onDateToChanged();
            } else {
                showToast(getString(R.string.form_credit_payment_schedules_filter_invalid_date));
            }
        }
    }

    @Override
    public CreditPaymentSchedule getSchedule() {
        return schedule;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateSchedules();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public void updateSchedules() {

        List<CreditPaymentSchedule> res = new ArrayList<>();

        // Tab 0 holds paid payments and tab 1 planned ones; any other position, such as none
        // selected, leaves the list empty and shows the message.
        if (tabLayout.getSelectedTabPosition() == 0) { // оплаченные

            List<CreditPaymentSchedule> list = dataHolder.getRealPayments();
            res.addAll(list);
        } else if (tabLayout.getSelectedTabPosition() == 1) { // текущие плановые

            List<CreditPaymentSchedule> list = dataHolder.getPlannedPayments();
            res.addAll(list);
        }

        // A new adapter is built on every update, so rows always reflect the holder's current
        // lists.
        if (res.size() > 0) {
            recyclerView.setAdapter(new CreditPaymentAdapter(dataHolder.getCurrency(), res, this));
        } else {
            recyclerView.setAdapter(
                    new MessageAdapter("Не найдено платежей за указанный период"));
        }
    }

    @Override
    public void onScheduleItemClicked(CreditPaymentSchedule payment) {
        // The holder's currency goes along so the details screen formats amounts the same way.
        logPaymentSelection(payment, dataHolder.getCurrency());
    }

    public void logPaymentSelection(CreditPaymentSchedule payment, String currency) {

        Fragment fragment = CreditPaymentDetailsFragment.newInstance(payment, currency);
        FragmentNavigator.addFragment(fragment, "TAG");
    }

    @Override
    public void showDateFilters() {
        dateFromView.setVisibility(View.VISIBLE);
        dateToView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSchedule(CreditPaymentSchedule schedule) {
        this.schedule = schedule;
        // The loader is told after the field is replaced, so it sees the new schedule.
        this.loader.onScheduleChanged();
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    @Override
    public ProgressView getTaskContext() {
        // The hosting activity must be a ProgressActivity; each call wraps it in a new progress
        // view for the load task.
        return new ActivityProgressView((ProgressActivity) getActivity());
    }

    /**
     * Once data is there the date filter and the tabs show.
     */
    @Override
    public void onDataUpdated() {
        // Called by the presenter after a successful load, undoing the hiding done in
        // onViewCreated.
        showDateFilters();
    }

    @Override
    public void showPaymentSchedules() {
        updateSchedules();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_credit_payment_schedule);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the options menu on so onCreateOptionsMenu can clear any items already in it.
        setHasOptionsMenu(true);
        // The arguments must hold a ContentItem under "EXTRA_CREDIT"; the holder is built before
        // the loader, which needs it.
        dataHolder =
                new CreditScheduleData(
                        (ContentItem) getArguments().getSerializable("EXTRA_CREDIT"));
        // The cast holds because dataHolder was assigned a CreditScheduleData just above.
        loader = new CreditPaymentSchedulePresenter(this, (CreditScheduleData) dataHolder);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_credit_payment_list, container, false);

        recyclerView = view.findViewById(R.id.fragment_credit_payment_list_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tabLayout = view.findViewById(R.id.fragment_credit_payment_list_tabs_view);
        // The order of these two tabs fixes the positions 0 and 1 that updateSchedules checks.
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(R.string.form_credit_payment_schedules_real_pays));
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(R.string.form_credit_payment_schedules_plan_pays));
        // Selecting a tab rebuilds the list; reselecting or unselecting does nothing.
        tabLayout.setOnTabSelectedListener(this);

        dateFromView = view.findViewById(R.id.fragment_credit_payment_list_date_from_view);
        dateToView = view.findViewById(R.id.fragment_credit_payment_list_date_to_view);
        dateFromView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                VectorDrawableCompat
                        .create(
                                getResources(),
                                R.drawable.ic_arrow_drop_down_24dp,
                                getActivity().getTheme()),
                null);
        dateToView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                VectorDrawableCompat
                        .create(
                                getResources(),
                                R.drawable.ic_arrow_drop_down_24dp,
                                getActivity().getTheme()),
                null);

        dateFromView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(1);
                    }
                });

        dateToView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(2);
                    }
                });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter cancel a load still running when the fragment goes away.
        loader.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, and the filters and tabs stay hidden until the data arrives.
        loader.start();

        dateFromView.setVisibility(View.GONE);
        dateToView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public Date parseDateFrom() {
        try {
            // Uses the default locale; empty or unparsable text throws ParseException and returns
            // null, meaning no start bound.
            return new SimpleDateFormat("dd MMMM yyyy").parse(dateFromView.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public Date parseDateTo() {
        try {
            // Same as parseDateFrom: null means the end is unset or unreadable.
            return new SimpleDateFormat("dd MMMM yyyy").parse(dateToView.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The payments of the credit within the picked period; an open end of the period does not
     * limit, and a payment without a date is always kept.
     */
    static class CreditScheduleData extends CreditPaymentDataHolder {
        /**
         * A null bound leaves that side of the period open.
         */
        private Date dateFrom;
        private Date dateTo;

        CreditScheduleData(ContentItem credit) {
            super(credit);
        }

        void setPeriod(Date dateFrom, Date dateTo) {
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
        }

        @Override
        protected List<CreditPaymentSchedule> filterSchedules(List<CreditPaymentSchedule> schedules) {
            List<CreditPaymentSchedule> result = new ArrayList<>();
            for (CreditPaymentSchedule schedule : schedules) {
                Date date = schedule.getPayDate();
                // Both bounds are inclusive: with the period starting 1 March, a payment dated
                // exactly 1 March passes since it is not before the start.
                if (date == null || ((dateFrom == null || !date.before(dateFrom)) && (dateTo == null || !date.after(dateTo)))) {
                    result.add(schedule);
                }
            }
            return result;
        }
    }

    /**
     * Loads the paid and planned payments of the credit account (rest/personal/payment_schedule)
     * and narrows them to the picked period.
     */
    static class CreditPaymentSchedulePresenter extends PaymentDataLoader {
        private final CreditScheduleData scheduleData;
        private PaymentDataTask task;

        CreditPaymentSchedulePresenter(ScreenView screen, CreditScheduleData scheduleData) {
            super(screen, scheduleData);
            this.scheduleData = scheduleData;
        }

        @Override
        protected void load() {
            // The screen supplies the progress view, and onLoaded receives the result through the
            // method reference.
            task = new PaymentDataTask(MyApplication.getInstance().createRequest(), screen.getTaskContext(), this::onLoaded);
            // The credit id string is parsed as a long; a non-numeric id throws
            // NumberFormatException here.
            task.execute(Long.parseLong(scheduleData.credit.getId()));
        }

        private void onLoaded(TaskResult<CreditPaymentData> result) {
            if (result.isSuccess()) {
                // On success the data is stored, then the filters are shown and the lists drawn; a
                // failure only shows its message.
                scheduleData.setData(result.getResult());
                screen.onDataUpdated();
                screen.showPaymentSchedules();
            } else {
                screen.showError(result.getMessage());
            }
        }

        @Override
        public void onDateFromChanged() {
            // Either field may change the period, so both bounds are re-read before the superclass
            // handles the change.
            scheduleData.setPeriod(screen.parseDateFrom(), screen.parseDateTo());
            super.onDateFromChanged();
        }

        @Override
        public void onDateToChanged() {
            // Same re-read as for the start date, keeping the period in step with both fields.
            scheduleData.setPeriod(screen.parseDateFrom(), screen.parseDateTo());
            super.onDateToChanged();
        }

        @Override
        public void destroy() {
            // The task is null if load never ran.
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    static class PaymentDataTask extends AsyncLoadTask<Long, Void, CreditPaymentData> {
        PaymentDataTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<CreditPaymentData> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<CreditPaymentData> loadInBackground(Long... accountIds) {
            // Only the first id passed to execute is used.
            return new TaskResult<>(bankApi.getCreditPaymentData(accountIds[0]));
        }
    }

    /**
     * Rows of a credit's payments: date and amount in the schedule's currency.
     */
    static class CreditPaymentAdapter extends BaseScheduleAdapter {
        CreditPaymentAdapter(String currency, List<CreditPaymentSchedule> items, Listener listener) {
            super(currency, items, listener);
            // Falls back to "RUR" when the schedule has no currency.
            currencyFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), currency != null ? currency : "RUR");
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CreditPaymentSchedule item = items.get(position);
            // A payment without a date shows an empty date cell.
            holder.dateView.setText(item.getPayDate() != null ? new RussianDateFormatter().formatDate(item.getPayDate()) : "");
            holder.amountView.setText(currencyFormatter.formatAmount(item.getAmount()));
            // The bound item is captured, so the click reports the payment of this row.
            holder.itemView.setOnClickListener(view -> listener.onScheduleItemClicked(item));
        }
    }
}
