/*
 * Shows a filter form for the last-documents list: product, amount range, date range and three
 * status check boxes. newInstance packs the current filter into arguments, onCreateView binds the
 * views and their handlers, and onViewCreated then fills the form from those arguments. Dates are
 * chosen through a DatePickerFragment that has this fragment as target, with request code 1 for
 * the from date and 2 for the to date, and they come back through onDateSet. Apply parses and
 * checks the form, passes the result to the target fragment's Listener and closes the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormAccountControl;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.Products;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LastDocumentsFilterFragment extends Fragment implements DialogListener, DatePickerFragment.DatePickerCallback {

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them.
     */
    private static final String EXTRA_PRODUCTS = "EXTRA_PRODUCTS";
    private static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";
    private static final String EXTRA_AMOUNT_FROM = "EXTRA_AMOUNT_FROM";
    private static final String EXTRA_AMOUNT_TO = "EXTRA_AMOUNT_TO";
    private static final String EXTRA_DATE_FROM = "EXTRA_DATE_FROM";
    private static final String EXTRA_DATE_TO = "EXTRA_DATE_TO";
    private static final String EXTRA_PROGRESS = "EXTRA_PROGRESS";
    private static final String EXTRA_SUCCEED = "EXTRA_SUCCEED";
    private static final String EXTRA_CANCELLED = "EXTRA_CANCELLED";

    public static Fragment newInstance(Products products, String product,
                                       Double amountFrom, Double amountTo,
                                       Date dateFrom, Date dateTo,
                                       boolean progress, boolean succeed, boolean cancelled) {
        Fragment fragment = new LastDocumentsFilterFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_PRODUCTS, products);

        // Optional values are stored only when set, so onViewCreated can use containsKey to leave
        // the matching fields empty.
        if (!android.text.TextUtils.isEmpty(product))
            arguments.putString(EXTRA_PRODUCT, product);
        if (amountFrom != null)
            arguments.putDouble(EXTRA_AMOUNT_FROM, amountFrom);
        if (amountTo != null)
            arguments.putDouble(EXTRA_AMOUNT_TO, amountTo);
        if (dateFrom != null)
            arguments.putSerializable(EXTRA_DATE_FROM, dateFrom);
        if (dateTo != null)
            arguments.putSerializable(EXTRA_DATE_TO, dateTo);

        // The three status flags are always stored, so reading them never falls back to a default.
        arguments.putBoolean(EXTRA_PROGRESS, progress);
        arguments.putBoolean(EXTRA_SUCCEED, succeed);
        arguments.putBoolean(EXTRA_CANCELLED, cancelled);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Receives the applied filter; a null product, amount or date means that limit is not used.
     */
    public interface Listener {
        void onFilterApplied(String product,
                Double amountFrom, Double amountTo,
                Date dateFrom, Date dateTo,
                boolean progress, boolean succeed, boolean cancelled);
    }

    /**
     * Set in onCreate only when the target fragment implements Listener, and null otherwise.
     */
    private Listener listener;

    private CheckBox progressBox;
    private CheckBox succeedBox;
    private CheckBox cancelledBox;
    private FormAccountControl productField;
    private FormInputControl amountFromField;
    private FormInputControl amountToField;
    private FormInputControl dateFromField;
    private FormInputControl dateToField;
    /**
     * Clear buttons next to the date fields; each is visible only while its field holds a date.
     */
    private View dateFromClear;
    private View dateToClear;
    private SwitchCompat productSwitch;

    private void onDateToClick(View v) {
        this.showDatePicker(2);
    }

    private void onDateFromClick(View v) {
        this.showDatePicker(1);
    }

    /**
     * An empty field is read as no lower date limit by applyFilter and makes the picker open on
     * today.
     */
    private void clearDateFrom(View v) {
        this.dateFromField.setValue("");
        this.dateFromClear.setVisibility(View.GONE);
    }

    private void clearDateTo(View v) {
        this.dateToField.setValue("");
        this.dateToClear.setVisibility(View.GONE);
    }

    /**
     * Empty fields, and amounts or dates that do not parse, become null, meaning no limit. When
     * there is no listener, nothing is validated and the fragment just closes.
     */
    private void applyFilter(View v) {
        if (this.listener != null) {
            Double amountFrom = null;
            if (!TextUtils.isEmpty(this.amountFromField.getValue()))
                try {
                    amountFrom = Double.parseDouble(this.amountFromField.getValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            Double amountTo = null;
            if (!TextUtils.isEmpty(this.amountToField.getValue()))
                try {
                    amountTo = Double.parseDouble(this.amountToField.getValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            Date dateFrom = null;
            if (!TextUtils.isEmpty(this.dateFromField.getValue()))
                try {
                    dateFrom = new SimpleDateFormat("dd MMMM yyyy").parse(this.dateFromField.getValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            Date dateTo = null;
            if (!TextUtils.isEmpty(this.dateToField.getValue()))
                try {
                    dateTo = new SimpleDateFormat("dd MMMM yyyy").parse(this.dateToField.getValue());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            // Rejects a range whose lower end is above its upper end, for example from 100 and to
            // 50; equal ends pass because the checks are strict. The return skips the close, so
            // the user can correct the form.
            if ((amountFrom != null && amountTo != null && amountFrom > amountTo)
                    ||
                    (dateFrom != null && dateTo != null && dateFrom.after(dateTo))) {
                Toast.makeText(this.getActivity(), this.getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
                return;
            }

            // The product is sent only while the switch is on, even if the hidden field still
            // holds a value.
            this.listener.onFilterApplied(
                    this.productSwitch.isChecked() ? this.productField.getValue() : null,
                    amountFrom,
                    amountTo,
                    dateFrom,
                    dateTo,
                    this.progressBox.isChecked(),
                    this.succeedBox.isChecked(),
                    this.cancelledBox.isChecked()
            );
        }

        // Reached after a successful apply and also when there is no listener.
        FragmentNavigator.close(this);
    }

    /**
     * Only shows or hides the product field; the value stays, and applyFilter ignores it while the
     * switch is off.
     */
    private void onProductSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        FragmentActivity activity = this.getActivity();
        if (isChecked) {
            ViewToggler.show(activity, this.productField);
        } else {
            ViewToggler.hide(activity, this.productField);
        }
    }

    /**
     * type is 1 for the from date and 2 for the to date; the same number becomes the target
     * request code and is matched again in onDateSet.
     */
    private void showDatePicker(final int type) {
        Calendar cal = Calendar.getInstance();
        String date = "";

        switch (type) {
            case 1:
                date = this.dateFromField.getValue();
                break;
            case 2:
                date = this.dateToField.getValue();
                break;
        }

        // An empty field opens the picker on the current date, while a field whose text does not
        // parse with the form's pattern opens no picker at all.
        if (TextUtils.isEmpty(date)) {
            cal.setTime(new Date());
        } else {
            try {
                cal.setTime(new SimpleDateFormat("dd MMMM yyyy").parse(date));
            } catch (ParseException ex) {
                ex.printStackTrace();
                return;
            }
        }

        // Calendar.MONTH is zero-based, the same convention GregorianCalendar uses when onDateSet
        // builds the date back.
        DialogFragment dp = DatePickerFragment.newInstance(cal.get(cal.YEAR), cal.get(cal.MONTH), cal.get(cal.DAY_OF_MONTH));

        // Makes this fragment the target, so the picker can reach onDateSet, and tags the request
        // as from or to.
        dp.setTargetFragment(this, type);

        dp.show(getFragmentManager(), "");
    }


    @Override
    public void onDateSet(int type, int dayOfMonth, int monthOfYear, int year) {
        // Arguments arrive as day, month, year but GregorianCalendar takes year, month, day, so
        // they are reordered here.
        Date d = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();

        switch (type) {
            case 1:
                // Written in the pattern that applyFilter parses, so the picked date is kept.
                this.dateFromField.setValue(new DateFormatter("dd MMMM yyyy", false).format(d));
                this.dateFromClear.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.dateToField.setValue(new DateFormatter("dd MMMM yyyy", false).format(d));
                this.dateToClear.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.fragment_title_history_search);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHasOptionsMenu(true);

        // Without a target that implements Listener, apply only closes the fragment.
        if (this.getTargetFragment() != null && this.getTargetFragment() instanceof Listener) {
            this.listener = (Listener) this.getTargetFragment();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes every item already in the menu, so no actions are shown while the filter is
        // open.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before onViewCreated, which uses every view field bound here.
        View v = inflater.inflate(R.layout.last_documents_filter_fragment, container, false);

        this.progressBox = v.findViewById(R.id.last_documents_filter_fragment_progress_view);
        this.succeedBox = v.findViewById(R.id.last_documents_filter_fragment_succeed_view);
        this.cancelledBox = v.findViewById(R.id.last_documents_filter_fragment_cancelled_view);
        this.productField = v.findViewById(R.id.last_documents_filter_fragment_product_from);
        this.amountFromField = v.findViewById(R.id.last_documents_filter_fragment_amount_from);
        this.amountToField = v.findViewById(R.id.last_documents_filter_fragment_amount_to);
        this.dateFromField = v.findViewById(R.id.last_documents_filter_fragment_date_from);
        this.dateToField = v.findViewById(R.id.last_documents_filter_fragment_date_to);
        this.dateFromClear = v.findViewById(R.id.last_documents_filter_fragment_date_from_clear);
        this.dateToClear = v.findViewById(R.id.last_documents_filter_fragment_date_to_clear);
        v.findViewById(R.id.last_documents_filter_fragment_date_to_clicker).setOnClickListener(view -> this.onDateToClick(view));
        v.findViewById(R.id.last_documents_filter_fragment_date_from_clicker).setOnClickListener(view -> this.onDateFromClick(view));
        this.dateFromClear.setOnClickListener(view -> this.clearDateFrom(view));
        this.dateToClear.setOnClickListener(view -> this.clearDateTo(view));
        v.findViewById(R.id.last_documents_filter_fragment_apply_view).setOnClickListener(view -> this.applyFilter(view));
        this.productSwitch = v.findViewById(R.id.last_documents_filter_fragment_product_from_switch);
        // Toggling the switch, also when onViewCreated sets it, shows or hides the product field.
        this.productSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onProductSwitchChanged(buttonView, isChecked));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both clear buttons start hidden and are shown again below only for dates taken from the
        // arguments.
        this.dateToClear.setVisibility(View.GONE);
        this.dateFromClear.setVisibility(View.GONE);

        // The cast requires the host activity to be MainActivity; the product list from the
        // arguments feeds the field's adapter.
        this.productField.setAdapter(((MainActivity) this.getActivity())
                .getAdapterFactory()
                .createAdapter((Products) this.getArguments().getSerializable(EXTRA_PRODUCTS)));
        this.progressBox.setChecked(this.getArguments().getBoolean(EXTRA_PROGRESS));
        this.succeedBox.setChecked(this.getArguments().getBoolean(EXTRA_SUCCEED));
        this.cancelledBox.setChecked(this.getArguments().getBoolean(EXTRA_CANCELLED));
        String s;
        // A stored product also turns the switch on, which in turn shows the product field.
        if (this.getArguments().containsKey(EXTRA_PRODUCT)) {
            s = this.getArguments().getString(EXTRA_PRODUCT);
            this.productField.setValue(s);
            this.productSwitch.setChecked(true);
        }
        if (this.getArguments().containsKey(EXTRA_AMOUNT_FROM)) {
            // Double.toString output, such as 1500.0, parses back with Double.parseDouble in
            // applyFilter.
            s = Double.toString(this.getArguments().getDouble(EXTRA_AMOUNT_FROM));
            this.amountFromField.setValue(s);
        }
        if (this.getArguments().containsKey(EXTRA_AMOUNT_TO)) {
            s = Double.toString(this.getArguments().getDouble(EXTRA_AMOUNT_TO));
            this.amountToField.setValue(s);
        }
        // Same day, full month name and four-digit year pattern that applyFilter and
        // showDatePicker parse, so prefilled dates read back.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        if (this.getArguments().containsKey(EXTRA_DATE_FROM)) {
            s = format.format((Date) this.getArguments().getSerializable(EXTRA_DATE_FROM));
            this.dateFromField.setValue(s);
            this.dateFromClear.setVisibility(View.VISIBLE);
        }
        if (this.getArguments().containsKey(EXTRA_DATE_TO)) {
            s = format.format((Date) this.getArguments().getSerializable(EXTRA_DATE_TO));
            this.dateToField.setValue(s);
            this.dateToClear.setVisibility(View.VISIBLE);
        }
    }
}
