/*
 * Shows a one-button alert with a fixed title literal, an error icon and the MESSAGE argument as
 * its text. The click is routed to the fragment the caller registered as target, along with the
 * target request code, so that fragment can tell which request the click concerns.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

/**
 * Error message with one button; the button tells the target fragment's ErrorDialogListener, with
 * the target request code.
 */
public class ErrorDialog extends DialogFragment {

    public interface ErrorDialogListener {
        void onDataRefresh(int requestCode);
    }

    public static ErrorDialog newInstance(String message) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString(DialogTags.MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    private void onButtonClick(DialogInterface dialog, int which) {
        // instanceof is false for a null target, so with no listening target the click only closes
        // the dialog.
        if (getTargetFragment() instanceof ErrorDialogListener) {
            ((ErrorDialogListener) getTargetFragment()).onDataRefresh(getTargetRequestCode());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Ошибка")
                .setIcon(R.drawable.dialog_icon_error)
                .setMessage(getArguments().getString(DialogTags.MESSAGE))
                .setPositiveButton(getString(R.string.form_action_ok), this::onButtonClick)
                .create();
    }
}
