/*
 * Keeps the start day and optional bounds in the fragment's arguments and turns them into a
 * DatePickerDialog in onCreateDialog. The chosen date is reported by calling the target fragment
 * as a DatePickerCallback. Since all setup sits in the arguments bundle, a dialog rebuilt by the
 * framework opens the same way.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

/**
 * Date picker dialog. It opens on the given day (month zero-based) and hands the picked date to
 * its target fragment, a DatePickerCallback, with the target request code.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerCallback {
        /**
         * Day comes first and year last, the reverse of the picker's own order; month stays
         * zero-based, so March arrives as 2.
         */
        void onDateSet(int requestCode, int dayOfMonth, int month, int year);
    }

    public static DialogFragment newInstance(int year, int month, int dayOfMonth) {
        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_YEAR", year);
        args.putInt("EXTRA_MONTH", month);
        args.putInt("EXTRA_DAY", dayOfMonth);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * As above; days before minDate or after maxDate cannot be picked (null: no bound).
     */
    public static DialogFragment newInstance(int year, int month, int dayOfMonth, Date minDate, Date maxDate) {
        DialogFragment fragment = newInstance(year, month, dayOfMonth);
        if (minDate != null) {
            // Bounds are stored as epoch milliseconds, and only when given, so onCreateDialog uses
            // containsKey to tell a missing bound from a zero one.
            fragment.getArguments().putLong("EXTRA_MIN_DATE", minDate.getTime());
        }
        if (maxDate != null) {
            fragment.getArguments().putLong("EXTRA_MAX_DATE", maxDate.getTime());
        }
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                args.getInt("EXTRA_YEAR"), args.getInt("EXTRA_MONTH"), args.getInt("EXTRA_DAY"));
        if (args.containsKey("EXTRA_MIN_DATE")) {
            dialog.getDatePicker().setMinDate(args.getLong("EXTRA_MIN_DATE"));
        }
        if (args.containsKey("EXTRA_MAX_DATE")) {
            dialog.getDatePicker().setMaxDate(args.getLong("EXTRA_MAX_DATE"));
        }
        return dialog;
    }

    /**
     * The target fragment must be set and must implement DatePickerCallback, or the cast fails.
     * The picker's values are passed on reordered as day, month, year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((DatePickerCallback) getTargetFragment()).onDateSet(getTargetRequestCode(), dayOfMonth, month, year);
    }
}
