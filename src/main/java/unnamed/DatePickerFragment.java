package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

/**
 * Date picker dialog. It opens on the given day (month zero-based) and hands the picked date to
 * its target fragment, a DatePickerCallback, with the target request code.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DatePickerCallback {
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new DatePickerDialog(getActivity(), this,
                args.getInt("EXTRA_YEAR"), args.getInt("EXTRA_MONTH"), args.getInt("EXTRA_DAY"));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((DatePickerCallback) getTargetFragment()).onDateSet(getTargetRequestCode(), dayOfMonth, month, year);
    }
}
