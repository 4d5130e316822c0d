/*
 * Dialog that lets the user narrow a deposit list by currency, amount, term, top-up and withdrawal
 * flags and interest payout. After each change it pushes a freshly built DepositFilterCriteria to
 * its target fragment. newInstance packs the inputs into arguments that onCreate unpacks.
 * onCreateView finds the widgets and fills the currency tabs, and onViewCreated attaches listeners
 * and emits the first filter. The amount seek bar moves over amountSteps, which is rebuilt for
 * each currency from currencyLimits, and the days seek bar moves over dayOptions; typed values are
 * snapped to the nearest entry.
 */
package unnamed;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormSelectableControl;
import com.renteto.isimplemobile.model.processpayment.DocumentListValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DepositFilterFragment extends DialogFragment implements DialogListener {
    /**
     * Term presets from EXTRA_DAYS, one per days seek bar position; it needs at least one entry,
     * since dayIndexFor, bindListeners and the first applyDaysIndex all read index 0.
     */
    protected final List<Integer> dayOptions = new ArrayList<>();
    /**
     * Amounts for the current currency in ascending order, rebuilt by rebuildAmountSteps; each
     * amount seek bar position is an index into this list, and rebuildAmountSteps never leaves it
     * empty.
     */
    protected final List<Long> amountSteps = new ArrayList<>();
    /**
     * Upper amount limit per currency code; rebuildAmountSteps treats a missing code as a limit of
     * 0.
     */
    protected final HashMap<String, Long> currencyLimits = new HashMap<>();
    /**
     * Currency codes the offers use, which decide the tabs that populateCurrencyTabs creates.
     */
    protected final ArrayList<String> offerCurrencies = new ArrayList<>();

    /**
     * Receives every filter; onCreate takes it from the target fragment, so notifyFilterChanged
     * needs a target to have been set.
     */
    protected ResultListener2 targetListener;
    protected TabLayout tabLayout;
    /**
     * Counts the skipped select callbacks; it stops at 2, so every later selection reports the
     * filter.
     */
    private int selectedIndex;
    private CheckBox allowAddCheckBox;
    private CheckBox allowTakeCheckBox;
    private FormSelectableControl percentsControl;
    private EditText amountEditText;
    private EditText daysEditText;
    private SeekBar amountSeekBar;
    private SeekBar daysSeekBar;
    private View amountEditView;
    private View daysEditView;
    private TextView daysLabel;
    /**
     * Read from EXTRA_SELECT_ANY_PERIOD; it shows the days edit button and is copied into each
     * filter.
     */
    private boolean anyPeriodSelectable;
    /**
     * Shared by both check boxes, so toggling either one reports the filter.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = (button, isChecked) -> {
        onCheckedChanged(button, isChecked);
    };
    protected final FormSelectableControl.OnSelectListener percentSelectListener = new FormSelectableControl.OnSelectListener() {
        @Override
        public void onSelect(String selected) {
            // The first two selection callbacks are skipped
            if (selectedIndex == 2) {
                notifyFilterChanged();
            } else {
                selectedIndex = selectedIndex + 1;
            }
        }
    };
    /**
     * Shared by both seek bars. Text is rewritten only for user drags, so programmatic setProgress
     * calls leave typed text as it is; the filter is reported once when the finger lifts, not on
     * every step.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (seekBar == amountSeekBar) {
                    setAmountText(progress);
                } else if (seekBar == daysSeekBar) {
                    applyDaysIndex(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            notifyFilterChanged();
        }
    };

    private Long amountAt(int index) {
        return amountSteps.get(index);
    }

    /**
     * Returns the index of the step nearest to value, assuming amountSteps ascends; the scan stops
     * at the first step farther away than the best so far. With steps 500, 1000, 1500 and value
     * 1200: the start difference is 700, step 1000 gives 200 and wins, and step 1500 gives 300 and
     * ends the scan, so the result is 1. The start difference is not absolute, so a value below
     * the first step, such as 0, returns 0.
     */
    private int amountIndexFor(double value) {
        int i = 0;
        long closest = (long) value - amountSteps.get(i);
        for (int c = 1; c < amountSteps.size(); c++) {
            long diff = Math.abs((int) value - amountSteps.get(c));
            if (diff < closest) {
                i = c;
                closest = diff;
            } else if (diff > closest) {
                break;
            }
        }
        return i;
    }

    private Integer dayAt(int index) {
        return dayOptions.get(index);
    }

    /**
     * The same nearest-entry search over dayOptions; the early stop finds the nearest preset only
     * when dayOptions ascends.
     */
    private int dayIndexFor(int value) {
        int i = 0;
        int closest = value - dayOptions.get(i);
        for (int c = 1; c < dayOptions.size(); c++) {
            int diff = Math.abs(value - dayOptions.get(c));
            if (diff < closest) {
                i = c;
                closest = diff;
            } else if (diff > closest) {
                break;
            }
        }
        return i;
    }

    /**
     * These keys are the ones onCreate reads back; dayPresets is stored as an integer list, and
     * the map and currency list as serializables.
     */
    public static Fragment newInstance(DepositFilterCriteria criteria, List<Integer> dayPresets, HashMap<String, Long> curr, boolean selectAnyPeriod, ArrayList<String> currencies) {
        Fragment fragment = new DepositFilterFragment();
        fragment.setArguments(
                new BundleBuilder()
                        .putSerializable("EXTRA_FILTER", criteria)
                        .putSerializable("EXTRA_CURR", curr)
                        .putSerializable("EXTRA_OFFER_CURR", currencies)
                        .putIntegerList("EXTRA_DAYS", dayPresets)
                        .putBoolean("EXTRA_SELECT_ANY_PERIOD", selectAnyPeriod)
                        .build()
        );
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_deposit_list_filter);
    }

    /**
     * The values feed buildFilter: "1" sets payToAccount, "2" sets payToDeposit, and "3" leaves
     * both false.
     */
    private List<DocumentListValue> buildPaymentOptions() {
        List<DocumentListValue> result = new ArrayList<>();
        (result).add(new DocumentListValue());
        (result).get((result).size() - 1).setLabel("Искать все варианты");
        (result).get((result).size() - 1).setValue("3");
        (result).add(new DocumentListValue());
        (result).get((result).size() - 1).setLabel("Перечислять на счет или карту");
        (result).get((result).size() - 1).setValue("1");
        (result).add(new DocumentListValue());
        (result).get((result).size() - 1).setLabel("Прибавлять ко вкладу");
        (result).get((result).size() - 1).setValue("2");
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Needs the arguments that newInstance sets; each key is optional, and an absent one
        // leaves its collection empty or the flag false.
        if (getArguments().containsKey("EXTRA_DAYS")) {
            dayOptions.addAll(getArguments().getIntegerArrayList("EXTRA_DAYS"));
        }
        if (getArguments().containsKey("EXTRA_CURR")) {
            currencyLimits.putAll((HashMap<String, Long>) getArguments().getSerializable("EXTRA_CURR"));
        }
        if (getArguments().containsKey("EXTRA_OFFER_CURR")) {
            offerCurrencies.addAll((ArrayList<String>) getArguments().getSerializable("EXTRA_OFFER_CURR"));
        }
        if (getArguments().containsKey("EXTRA_SELECT_ANY_PERIOD")) {
            anyPeriodSelectable = getArguments().getBoolean("EXTRA_SELECT_ANY_PERIOD");
        }
        // The target fragment must implement ResultListener2, or this cast throws.
        targetListener = (ResultListener2) getTargetFragment();
    }

    /**
     * Each tab's tag holds the currency code that buildFilter and rebuildAmountSteps read; the
     * text is only the visible label.
     */
    private void populateCurrencyTabs(boolean allCurrencies) {
        if (allCurrencies) {
            tabLayout.addTab(tabLayout.newTab().setTag("RUR").setText("Рубли"));
            tabLayout.addTab(tabLayout.newTab().setTag("USD").setText("Доллары"));
            tabLayout.addTab(tabLayout.newTab().setTag("EUR").setText("Евро"));
        } else {
            boolean containsRuble = false;
            // The fixed order keeps the tabs as ruble, dollar, euro, whatever order
            // offerCurrencies has.
            for (String code : Arrays.asList("RUR", "RUB", "USD", "EUR")) {
                if (offerCurrencies.contains(code)) {
                    // RUR and RUB share a single ruble tab
                    if ("RUR".equals(code) || "RUB".equals(code) && !containsRuble) {
                        // Reached for RUR always and for RUB only while no ruble tab exists, since
                        // && binds tighter than ||; offers of RUB and USD give the tabs RUR and
                        // USD.
                        tabLayout.addTab(tabLayout.newTab().setTag("RUR").setText("Рубли"));
                        containsRuble = true;
                    } else if ("USD".equals(code)) {
                        tabLayout.addTab(tabLayout.newTab().setTag("USD").setText("Доллары"));
                    } else if ("EUR".equals(code)) {
                        tabLayout.addTab(tabLayout.newTab().setTag("EUR").setText("Евро"));
                    }
                }
            }
            // A single tab offers no choice, so the strip is hidden; it still holds the selected
            // currency that buildFilter reads.
            if (tabLayout.getTabCount() == 1) {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Empties the options menu of items added before this call, so none show while the filter
        // is open.
        menu.clear();
    }

    /**
     * The field is disabled until its edit view is clicked; this enables it, puts the caret at the
     * end and opens the keyboard, and Done disables it again.
     */
    private void focusAmountInput(View view) {
        amountEditText.setEnabled(true);
        amountEditText.requestFocus();
        amountEditText.setSelection(amountEditText.getText().length());
        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).showSoftInput(amountEditText, 0);
    }

    /**
     * On Done the typed amount moves the seek bar to the nearest step, but the typed text stays in
     * the field and is what buildFilter reads. Unparsable input moves the bar to index 0, and
     * buildFilter then reports 0. Returning false lets the default Done handling run.
     */
    private boolean onAmountEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                try {
                    amountSeekBar.setProgress(amountIndexFor(Double.parseDouble(view.getText().toString())));
                } catch (NumberFormatException ex) {
                    amountSeekBar.setProgress(amountIndexFor(0));
                }
                amountEditText.setEnabled(false);
                notifyFilterChanged();
                break;
        }
        return false;
    }

    private void focusDaysInput(View view) {
        daysEditText.setEnabled(true);
        daysEditText.requestFocus();
        daysEditText.setSelection(daysEditText.getText().length());
        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).showSoftInput(daysEditText, 0);
    }

    /**
     * Works like onAmountEditorAction, but a valid number also goes through setDaysText so the
     * day-word label follows it; unparsable text moves the bar to the preset nearest 0 and leaves
     * the text unchanged.
     */
    private boolean onDaysEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                try {
                    Integer set = Integer.parseInt(view.getText().toString());
                    daysSeekBar.setProgress(dayIndexFor(set));
                    setDaysText(set);
                } catch (NumberFormatException ex) {
                    daysSeekBar.setProgress(dayIndexFor(0));
                }
                daysEditText.setEnabled(false);
                notifyFilterChanged();
                break;
        }
        return false;
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        notifyFilterChanged();
    }

    private void setAmountText(int index) {
        amountEditText.setText(String.format("%d", amountAt(index)));
    }

    private void applyDaysIndex(int index) {
        setDaysText(dayAt(index));
    }

    /**
     * A null value shows "-" with an empty label, which buildFilter reads as 0 days.
     */
    private void setDaysText(Integer value) {
        daysEditText.setText(value == null ? "-" : "" + value);
        daysLabel.setText(value != null ? new DayWordFormatter().format(value) : "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_list_filter, container, false);
        tabLayout = view.findViewById(R.id.fragment_deposit_list_filter_tabs_view);
        // Tabs come only from offerCurrencies; listeners are attached later, in bindListeners.
        populateCurrencyTabs(false);
        amountEditText = view.findViewById(R.id.fragment_deposit_list_filter_amount_value_view);
        daysEditText = view.findViewById(R.id.fragment_deposit_list_filter_days_value_view);
        daysLabel = view.findViewById(R.id.fragment_deposit_list_filter_days_day_view);
        amountEditView = view.findViewById(R.id.fragment_deposit_list_filter_amount_edit_view);
        daysEditView = view.findViewById(R.id.fragment_deposit_list_filter_days_edit_view);
        amountSeekBar = view.findViewById(R.id.fragment_deposit_list_filter_amount_seek_view);
        daysSeekBar = view.findViewById(R.id.fragment_deposit_list_filter_days_seek_view);
        allowAddCheckBox = view.findViewById(R.id.fragment_deposit_list_filter_allow_add_view);
        allowTakeCheckBox = view.findViewById(R.id.fragment_deposit_list_filter_allow_take_view);
        percentsControl = view.findViewById(R.id.fragment_deposit_list_filter_percents_view);
        percentsControl.setAdapter(new SelectableValueAdapter(getActivity(), R.layout.spinner_dropdown_item, buildPaymentOptions()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners go on only once the view exists, and then the initial state is reported once.
        bindListeners();
        notifyFilterChanged();
    }

    /**
     * Reads the widgets as they are now; text that does not parse as a number becomes 0, and
     * payout value "3" sets neither payout flag.
     */
    protected DepositFilterCriteria buildFilter() {
        DepositFilterCriteria filter = new DepositFilterCriteria();
        // Relies on at least one tab existing, so that a tab is selected.
        filter.setCurrency(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag().toString());
        try {
            filter.setAmount(Double.parseDouble(amountEditText.getText().toString()));
        } catch (NumberFormatException e) {
            filter.setAmount(0);
        }
        try {
            filter.setDays(Integer.parseInt(daysEditText.getText().toString()));
        } catch (NumberFormatException e) {
            filter.setDays(0);
        }
        filter.setAllowAdd(allowAddCheckBox.isChecked());
        filter.setAllowTake(allowTakeCheckBox.isChecked());
        filter.setPayToAccount("1".equals(percentsControl.getValue()));
        filter.setPayToDeposit("2".equals(percentsControl.getValue()));
        filter.setSelectAnyPeriod(anyPeriodSelectable);
        return filter;
    }

    /**
     * Builds the amount ladder from 0 up to the currency's limit, with steps that grow with the
     * amount, keeping only values not above the limit. For USD with a limit of 250 it gives 10 to
     * 100 in steps of 10, then 150, 200 and 250, so 13 steps. A limit of 0, or a missing one,
     * yields the single step 0.
     */
    protected void rebuildAmountSteps(String currency) {
        amountSteps.clear();
        long minValue;
        // minValue is the preferred starting amount that is handed to updateAmountSeekRange.
        if ("RUR".equals(currency)) {
            minValue = 5000;
        } else if ("USD".equals(currency)) {
            minValue = 500;
        } else {
            minValue = 300;
        }
        Long maxValue = currencyLimits.get(currency);
        if (maxValue == null) {
            maxValue = 0L;
        }
        long currValue = 0;
        // Step size grows with the amount
        while (currValue < maxValue) {
            if ("RUR".equals(currency)) {
                if (currValue < 10000) {
                    currValue += 500;
                } else if (currValue < 50000) {
                    currValue += 1000;
                } else if (currValue < 100000) {
                    currValue += 5000;
                } else if (currValue < 500000) {
                    currValue += 10000;
                } else if (currValue < 1000000) {
                    currValue += 25000;
                } else if (currValue < 5000000) {
                    currValue += 100000;
                } else if (currValue < 10000000) {
                    currValue += 200000;
                } else if (currValue < 100000000) {
                    currValue += 2000000;
                } else if (currValue < 1000000000) {
                    currValue += 20000000;
                } else if (currValue < 10000000000L) {
                    currValue += 200000000;
                } else {
                    currValue += 500000000;
                }
            } else {
                if (currValue < 100) {
                    currValue += 10;
                } else if (currValue < 1000) {
                    currValue += 50;
                } else if (currValue < 5000) {
                    currValue += 100;
                } else if (currValue < 10000) {
                    currValue += 500;
                } else {
                    currValue += 1000;
                }
            }
            // The last increment can overshoot the limit; that value is dropped and the loop ends,
            // so a limit of 255 ends at 250.
            if (currValue <= maxValue) {
                amountSteps.add(currValue);
            }
        }
        // Keeps the list non-empty so that the seek bar max and amountAt(0) stay valid.
        if (amountSteps.size() == 0) {
            amountSteps.add(maxValue);
        }
        updateAmountSeekRange(minValue, maxValue);
    }

    /**
     * Must run after onCreateView. It sizes both seek bars, wires every listener, blocks the
     * selection menu on both text fields, and ends by showing the first entry of dayOptions.
     */
    protected void bindListeners() {
        rebuildAmountSteps((String) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag());
        // One position per preset, so progress equals the dayOptions index.
        daysSeekBar.setMax(dayOptions.size() - 1);
        amountSeekBar.setOnSeekBarChangeListener(seekBarListener);
        daysSeekBar.setOnSeekBarChangeListener(seekBarListener);
        percentsControl.setOnSelectListener(percentSelectListener);
        allowAddCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        allowTakeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        amountEditView.setOnClickListener((view) -> focusAmountInput(view));
        amountEditText.setLongClickable(false);
        amountEditText.setTextIsSelectable(false);
        amountEditText.setCustomSelectionActionModeCallback(new SelectionActionCallback());
        amountEditText.setOnEditorActionListener((view, actionId, event) -> onAmountEditorAction(view, actionId, event));
        // Days can be typed only when any period is allowed; otherwise only the preset bar sets
        // them.
        if (anyPeriodSelectable) {
            daysEditView.setVisibility(View.VISIBLE);
            daysEditView.setOnClickListener((view) -> focusDaysInput(view));
        } else {
            daysEditView.setVisibility(View.GONE);
        }
        daysEditText.setLongClickable(false);
        daysEditText.setTextIsSelectable(false);
        daysEditText.setCustomSelectionActionModeCallback(new SelectionActionCallback());
        daysEditText.setOnEditorActionListener((view, actionId, event) -> onDaysEditorAction(view, actionId, event));
        // Only onTabSelected reacts: it rebuilds the amount steps for the tab's currency and reports the
        // filter.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rebuildAmountSteps((String) tab.getTag());
                notifyFilterChanged();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Programmatic progress does not rewrite the text, because fromUser is false, so
        // applyDaysIndex fills the days field directly.
        daysSeekBar.setProgress(0);
        applyDaysIndex(daysSeekBar.getProgress());
    }

    /**
     * Builds a new DepositFilterCriteria from the current widgets each time instead of tracking
     * individual changes.
     */
    protected void notifyFilterChanged() {
        targetListener.onResult(buildFilter());
    }

    /**
     * The max is the last index, so progress is always an index into amountSteps. When minValue is
     * below the limit, the bar starts at the step nearest minValue, so an RUR limit of 1000000
     * starts at 5000; otherwise it starts at the largest step, so a USD limit of 250 starts at
     * 250.
     */
    protected void updateAmountSeekRange(long minValue, long maxValue) {
        amountSeekBar.setMax(amountSteps.size() - 1);
        if (minValue < maxValue) {
            amountSeekBar.setProgress(amountIndexFor(minValue));
        } else {
            amountSeekBar.setProgress(amountSteps.size() - 1);
        }
        setAmountText(amountSeekBar.getProgress());
    }

    /**
     * The screen that opens the filter and receives every filter change.
     */
    public interface ResultListener2 {
        void onResult(DepositFilterCriteria filter);
    }

    /**
     * Stops the copy and paste menu of a text field from opening.
     */
    static class SelectionActionCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode, so no copy and paste menu opens.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
