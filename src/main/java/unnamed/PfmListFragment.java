/*
 * Screen of spending statistics for a date range: a pie chart and a list sorted by amount, with a
 * hidden filter panel for the start and end dates. onCreate sets default dates from the stored
 * period and onCreateView binds the views. The StatisticsPresenter created in onViewCreated drives
 * loading through the PfmListView methods and reads the range and account ids back from this
 * fragment. Picking a date keeps the start no later than the end and refreshes the presenter;
 * tapping a row opens either a category breakdown or the transaction list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.components.piechart.PieChart;
import com.renteto.isimplemobile.model.pfm.Item;
import com.renteto.isimplemobile.model.pfm.PieChartItem;
import com.renteto.isimplemobile.model.pfm.Statistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PfmListFragment extends Fragment implements PfmListView, DatePickerFragment.DatePickerCallback {

    /**
     * Request codes given to the date picker and compared in onDateSet to tell which end of the
     * range was picked.
     */
    private static final Integer DATE_FROM_REQUEST = 1;
    private static final Integer DATE_TO_REQUEST = 2;
    private StatisticsPresenter presenter;
    private FormLabelControl dateFromControl;
    private FormLabelControl dateToControl;
    private View filterView;
    /**
     * Current range; onCreate sets both, so neither is null when the pickers or onDateSet use
     * them.
     */
    private Date fromDate;
    private Date toDate;
    private PieChart chart;
    private ListView listView;
    private TextView emptyView;

    public static Fragment newInstance() {
        return new PfmListFragment();
    }

    /**
     * Does nothing while no date is set; otherwise writes the date formatted by DateFormatter2
     * into the filter control.
     */
    private void updateFromLabel() {
        if (this.fromDate != null)
            this.dateFromControl.setValue(new DateFormatter2().format(this.fromDate));
    }

    private void updateToLabel() {
        if (this.toDate != null)
            this.dateToControl.setValue(new DateFormatter2().format(this.toDate));
    }

    /**
     * Opens the picker on the given date's year, month and day; setTargetFragment with requestCode
     * lets the chosen date come back to onDateSet here tagged with the end of the range it is for.
     */
    private void showDatePickerDialog(Date initialDate, int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(initialDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DialogFragment datePickerFragment = DatePickerFragment.newInstance(year, month, day);
        datePickerFragment.setTargetFragment(this, requestCode);
        datePickerFragment.show(this.getFragmentManager(), "");
    }

    @Override
    public void onDateSet(int requestCode, int dayOfMonth, int monthOfYear, int year) {
        if (requestCode == DATE_FROM_REQUEST) {
            Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            this.fromDate = calendar.getTime();
            // A start after the end is clamped to the end and a message is shown, so the range
            // never turns inverted; picking the 20th while the end is the 10th sets both to the
            // 10th.
            if (this.fromDate.after(this.toDate)) {
                this.fromDate = toDate;
                Toast.makeText(getActivity(), "Дата начала периода должна быть меньше даты конца периода", Toast.LENGTH_SHORT).show();
            }
            updateFromLabel();
        } else if (requestCode == DATE_TO_REQUEST) {
            Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            this.toDate = calendar.getTime();
            // The same clamp for the end date: an end before the start is set equal to the start.
            if (this.toDate.before(this.fromDate)) {
                this.toDate = fromDate;
                Toast.makeText(getActivity(), "Дата конца периода должна быть больше даты начала периода", Toast.LENGTH_SHORT).show();
            }
            this.updateToLabel();
        }
        // Refresh runs on every callback, including one whose request code matches neither
        // constant.
        this.presenter.refresh();
    }

    @Override
    public Date getEndDate() {
        return this.toDate;
    }

    @Override
    public void showDetailDialog(String text) {
        BlockingReasonDialogFactory.createWithMessage(text).show(this.getChildFragmentManager(), DialogTags.TAG_DIALOG);
    }

    @Override
    public Date getStartDate() {
        return this.fromDate;
    }

    @Override
    public List<String> getAccountIds() {
        List<String> accountIds = new ArrayList<>();
        accountIds.add("5474");
        accountIds.add("127440");
        accountIds.add("189505");
        accountIds.add("124759");
        return accountIds;
    }

    /**
     * Gives the presenter a ProgressView built on the host activity.
     */
    @Override
    public ProgressView createDataSource() {
        return new ActivityHost(this.getActivity());
    }

    @Override
    public void showLoading() {
        // Loading shows the same state as empty statistics: the list and chart are hidden and the
        // empty view is shown.
        this.listView.setVisibility(View.GONE);
        this.chart.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyStatistics() {
        this.listView.setVisibility(View.GONE);
        this.chart.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindListeners() {
        this.dateFromControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each control opens the picker on its current date with its own request code.
                showDatePickerDialog(PfmListFragment.this.fromDate, PfmListFragment.DATE_FROM_REQUEST);
            }
        });
        this.dateToControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(toDate, PfmListFragment.DATE_TO_REQUEST);
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Statistic statistic = (Statistic) adapterView.getAdapter().getItem(position);
                Fragment detailFragment;
                // A statistic with several items opens its breakdown; otherwise its first item
                // opens the transactions directly, so a statistic needs at least one item.
                if (statistic.getItems().size() > 1) {
                    detailFragment = StatisticDetailFragment.newInstance(statistic);
                } else {
                    detailFragment = TransactionListFragment.newInstance((Item) statistic.getItems().get(0));
                }
                FragmentNavigator.open(detailFragment, "");
            }
        });
        this.updateFromLabel();
        this.updateToLabel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The end is now; the start moves back from the same calendar by the stored period.
        Calendar calendar = Calendar.getInstance();
        this.toDate = calendar.getTime();
        MyApplication application = MyApplication.getInstance();
        SettingsStore2.Period period = application.getPreferences().getPeriod();
        if (period == SettingsStore2.Period.DAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (period == SettingsStore2.Period.WEEK) {
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        } else if (period == SettingsStore2.Period.MONTH) {
            // For a month back in January the year is rolled down one first, because rolling MONTH
            // alone wraps January to December within the same year; after both rolls the start is
            // December of the previous year.
            if (calendar.get(Calendar.MONTH) == 0)
                calendar.roll(Calendar.YEAR, false);
            // roll leaves larger fields alone and pins the day to the new month's length, so from
            // March 31 the start becomes the last day of February.
            calendar.roll(Calendar.MONTH, -1);
        } else if (period == SettingsStore2.Period.HALF_YEAR) {
            calendar.add(Calendar.MONTH, -6);
        } else if (period == SettingsStore2.Period.YEAR) {
            // roll on YEAR moves one year back. A period not listed here leaves the start equal to
            // the end, and add for DAY crosses month bounds, so the 1st goes to the last day of
            // the month before.
            calendar.roll(Calendar.YEAR, -1);
        }
        this.fromDate = calendar.getTime();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filter_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pfm_fragment, container, false);
        this.filterView = view.findViewById(R.id.fragment_pfm_list_filter);
        // The filter panel starts hidden and is toggled by the filter menu item.
        this.filterView.setVisibility(View.GONE);
        this.dateFromControl = view.findViewById(R.id.fragment_pfm_list_date_from);
        this.dateToControl = view.findViewById(R.id.fragment_pfm_list_date_to);
        this.chart = view.findViewById(R.id.fragment_pfm_chart);
        this.listView = view.findViewById(R.id.fragment_pfm_listview);
        this.emptyView = view.findViewById(R.id.fragment_pfm_emptyview);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter) {
            // Flips the panel between visible and gone and returns true, so the item counts as
            // handled here.
            this.filterView.setVisibility(this.filterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created after onCreateView has bound every view field, so view calls from the presenter
        // find them set.
        this.presenter = new StatisticsPresenter(this);
        this.presenter.start();
    }

    @Override
    public void showStatistics(List<Statistic> statisticList) {
        // Opposite of the loading and empty states: the empty view is hidden and the chart and
        // list are shown.
        this.emptyView.setVisibility(View.GONE);
        this.chart.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.VISIBLE);

        // Copying sets each statistic's amount to its debit amount before the chart and list read
        // it; the items are the same objects as in statisticList.
        StatisticsCopier<Statistic> copier = new StatisticsCopier<>(statisticList);
        List<Statistic> copy = copier.copy();
        // The chart receives the list before it is sorted.
        this.chart.setItems(copy);

        // Ascending by amount, so the smallest spend comes first: amounts 300, 100 and 200 give
        // 100, 200, 300.
        Collections.sort(copy, new Comparator<Statistic>() {
            @Override
            public int compare(Statistic statistic, Statistic statistic2) {
                if (statistic.getAmount() > statistic2.getAmount()) {
                    return 1;
                }
                return statistic.getAmount() < statistic2.getAmount() ? -1 : 0;
            }
        });
        PieChartAdapter listAdapter = new PieChartAdapter(copy, this.getActivity());
        this.listView.setAdapter(listAdapter);
    }

    /**
     * Copies statistics for the chart and the list: a new list of the same items, each with its
     * chart amount set to what was spent (its debit amount).
     */
    static class StatisticsCopier<T extends PieChartItem> {
        private final List<T> items;

        StatisticsCopier(List<T> items) {
            this.items = items;
        }

        List<T> copy() {
            // setAmount below changes the shared item objects, so the caller's list sees the new
            // amounts as well.
            List<T> copy = new ArrayList<>(items);
            for (T item : copy) {
                // Any item that is not a Statistic is cast to Item, so only these two types are
                // accepted; a null debit becomes an amount of 0.
                Double debit = item instanceof Statistic ? ((Statistic) item).getAmountDebit() : ((Item) item).getAmountDebit();
                item.setAmount(debit != null ? debit : 0);
            }
            return copy;
        }
    }

    /**
     * One category of the statistics: its sub-categories as a pie chart and a list; a row opens the
     * sub-category's transactions.
     */
    public static class StatisticDetailFragment extends Fragment {

        public static Fragment newInstance(Statistic statistic) {
            Fragment fragment = new StatisticDetailFragment();
            Bundle arguments = new Bundle();
            // Key under which onCreateView reads the statistic back.
            arguments.putSerializable("EXTRA_STATISTIC", statistic);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.pfm_fragment, container, false);
            // Reuses the list layout but hides the filter and the empty view, since the data is
            // already present.
            view.findViewById(R.id.fragment_pfm_list_filter).setVisibility(View.GONE);
            view.findViewById(R.id.fragment_pfm_emptyview).setVisibility(View.GONE);
            Statistic statistic = (Statistic) getArguments().getSerializable("EXTRA_STATISTIC");
            // Amounts are set to debits as in the main list, but this list is not sorted.
            List<Item> items = new StatisticsCopier<>(statistic.getItems()).copy();
            ((PieChart) view.findViewById(R.id.fragment_pfm_chart)).setItems(items);
            ListView listView = view.findViewById(R.id.fragment_pfm_listview);
            listView.setAdapter(new PieChartAdapter<>(items, getActivity()));
            // Each row opens the transaction list for its own item.
            listView.setOnItemClickListener((adapterView, itemView, position, id) -> FragmentNavigator.open(
                    TransactionListFragment.newInstance((Item) adapterView.getItemAtPosition(position)), ""));
            return view;
        }
    }
}
