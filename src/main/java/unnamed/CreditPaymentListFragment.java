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
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Lists a credit's real or planned payments, filtered by a start and end date picked from two text
 * fields.
 */
public class CreditPaymentListFragment extends BaseFragment
    implements ScreenView,
        ContactPickListener,
        DatePickerFragment.DatePickerCallback,
        TabLayout.OnTabSelectedListener,
        CreditPaymentAdapter.OnPaymentClickListener {
    protected RecyclerView recyclerView;
    protected EditText dateToView;
    protected EditText dateFromView;
    protected CreditScheduleData scheduleData;
    protected CreditPaymentSchedulePresenter presenter;
    private TabLayout tabLayout;
    private CreditPaymentSchedule schedule;

    // type 1 picks the start date, type 2 the end date
    private void showDatePicker(final int type) {
        Date date;

        if (type == 1) {
            date = parseDateFrom();
        } else {
            date = parseDateTo();
        }

        // An empty or unparsable field opens the picker at today.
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

        // The type doubles as the request code, which onDateSet receives back to know which field
        // was picked.
        dialog.setTargetFragment(this, type);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Month is zero-based, as GregorianCalendar expects. The start must be strictly before the
     * end, so equal dates are rejected with a toast. The text written here is read back by
     * parseDateFrom and parseDateTo with the pattern dd MMMM yyyy, so both formats must agree.
     */
    @Override
    public void onDateSet(int requestCode, int day, int month, int year) {

        Calendar selectedCalendarDate = new GregorianCalendar(year, month, day);
        Date selectedDate = selectedCalendarDate.getTime();

        if (requestCode == 1) {
            if (parseDateTo() == null || parseDateTo().after(selectedDate)) {
                dateFromView.setText(new RussianDateFormatter().formatDate(selectedDate));
                presenter.onDateFromChanged();
            } else {
                showToast(getString(R.string.form_credit_payment_schedules_filter_invalid_date));
            }
        } else if (requestCode == 2) {
            if (parseDateFrom() == null || parseDateFrom().before(selectedDate)) {
                dateToView.setText(new RussianDateFormatter().formatDate(selectedDate));
                presenter.onDateToChanged();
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

        // Tab 0 shows real payments and tab 1 planned ones. Any other position leaves the list
        // empty.
        List<CreditPaymentSchedule> res = new ArrayList<>();

        if (tabLayout.getSelectedTabPosition() == 0) { // оплаченные

            List<CreditPaymentSchedule> list = scheduleData.getRealPayments();
            res.addAll(list);
        } else if (tabLayout.getSelectedTabPosition() == 1) { // текущие плановые

            List<CreditPaymentSchedule> list = scheduleData.getPlannedPayments();
            res.addAll(list);
        }

        // An empty result gets a message adapter instead of an empty payment list.
        if (res.size() > 0) {
            recyclerView.setAdapter(new CreditPaymentAdapter(scheduleData.getCurrency(), res, this));
        } else {
            recyclerView.setAdapter(
                    new EmptyMessageAdapter("Не найдено платежей за указанный период"));
        }
    }

    @Override
    public void openScheduleDetails(CreditPaymentSchedule payment, String currency) {

        Fragment fragment = CreditPaymentDetailFragment.newInstance(payment, currency);
        FragmentNavigator.addFragment(fragment, "TAG");
    }

    @Override
    public void showDateFilters() {
        dateFromView.setVisibility(View.VISIBLE);
        dateToView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter is told after the field is set, so it reads the new schedule.
     */
    @Override
    public void setSchedule(CreditPaymentSchedule schedule) {
        this.schedule = schedule;
        this.presenter.onScheduleChanged();
    }

    @Override
    public void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean allowsBackNavigation() {
        return true;
    }

    /**
     * The hosting activity must be a ProgressActivity, or the cast throws ClassCastException.
     */
    @Override
    public Presenter createController() {
        return new ProgressCallback((ProgressActivity) getActivity());
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_credit_payment_schedule);
    }

    /**
     * The arguments must carry a ContentItem under "EXTRA_CREDIT"; the schedule data and presenter
     * are built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        scheduleData =
                new CreditScheduleData(
                        (ContentItem) getArguments().getSerializable("EXTRA_CREDIT"));
        presenter = new CreditPaymentSchedulePresenter(this, scheduleData);
    }

    /**
     * The menu is cleared so this screen shows no options.
     */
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

        tabLayout = (TabLayout) view.findViewById(R.id.fragment_credit_payment_list_tabs_view);
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(R.string.form_credit_payment_schedules_real_pays));
        tabLayout.addTab(
                tabLayout.newTab()
                        .setText(R.string.form_credit_payment_schedules_plan_pays));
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
        presenter.destroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start() runs before the filters are hidden, so a showDateFilters call it makes
        // synchronously is undone by the lines below. Filters stay hidden until showDateFilters is
        // called later.
        presenter.start();

        dateFromView.setVisibility(View.GONE);
        dateToView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * The month name is parsed in the device's default locale. Empty or unparsable text returns
     * null, which callers treat as "no limit".
     */
    @Override
    public Date parseDateFrom() {
        try {
            return new SimpleDateFormat("dd MMMM yyyy").parse(dateFromView.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public Date parseDateTo() {
        try {
            return new SimpleDateFormat("dd MMMM yyyy").parse(dateToView.getText().toString());
        } catch (ParseException e) {
            return null;
        }
    }
}
