/*
 * Shows an alert with a free-text reason field. The positive button passes the typed text to the
 * target fragment through Listener, and the cancel button just closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

/**
 * Asks for the reason and blocks the user's access to the internet bank; the reason goes to the
 * target fragment's Listener.
 */
public class PushDeviceDialogFactory extends DialogFragment {
    public interface Listener {
        void fetchPushDevice(String password);
    }

    public static DialogFragment newInstance() {
        return new PushDeviceDialogFactory();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText reasonView = new EditText(getActivity());
        reasonView.setHint("Причина блокировки");
        // The target fragment is cast to Listener only on click, so the caller must set one that
        // implements it, or the click throws. An empty reason is passed on as an empty string
        // without any check.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Заблокировать доступ в интернет-банк?")
                .setView(reasonView)
                .setPositiveButton("Заблокировать", (dialog, which) -> ((Listener) getTargetFragment()).fetchPushDevice(reasonView.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
