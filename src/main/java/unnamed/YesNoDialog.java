/*
 * Builds a two-button AlertDialog from strings that newInstance stores in the arguments bundle,
 * which the fragment keeps when it is recreated; onCreateDialog reads them back. Each button
 * reports to the target fragment through Listener and passes the target request code as idButton,
 * so one listener can tell several dialogs apart. When there is no target, or it does not
 * implement Listener, a press only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Question with a "yes" and a "no" button; the answer goes to the target fragment's Listener with
 * the target request code.
 */
public class YesNoDialog extends DialogFragment {
    private static final String EXTRA_YES = "EXTRA_YES";
    private static final String EXTRA_NO = "EXTRA_NO";

    public interface Listener {
        void onPositiveButton(int idButton);

        void onNegativeButton(int idButton);
    }

    public static YesNoDialog newInstance(String title, String message, String yesText, String noText) {
        YesNoDialog dialog = new YesNoDialog();
        Bundle args = new Bundle();
        args.putString(DialogTags.TITLE, title);
        args.putString(DialogTags.MESSAGE, message);
        args.putString(EXTRA_YES, yesText);
        args.putString(EXTRA_NO, noText);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Looked up on every press rather than kept, so it follows whatever target fragment is set at
     * that moment; gives null when there is no target or it is not a Listener.
     */
    private Listener getListener() {
        return getTargetFragment() instanceof Listener ? (Listener) getTargetFragment() : null;
    }

    /**
     * Both handlers ignore their dialog and which arguments, because each button has its own
     * handler.
     */
    private void onYes(DialogInterface dialog, int which) {
        if (getListener() != null) {
            getListener().onPositiveButton(getTargetRequestCode());
        }
    }

    private void onNo(DialogInterface dialog, int which) {
        if (getListener() != null) {
            getListener().onNegativeButton(getTargetRequestCode());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(DialogTags.TITLE))
                .setMessage(args.getString(DialogTags.MESSAGE))
                .setPositiveButton(args.getString(EXTRA_YES), this::onYes)
                .setNegativeButton(args.getString(EXTRA_NO), this::onNo)
                .create();
    }
}
