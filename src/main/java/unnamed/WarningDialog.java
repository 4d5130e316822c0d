/*
 * Shows the text given to newInstance under a fixed title and fixed button labels. Each button
 * looks up the target fragment at click time and forwards to onConfirm or onDismiss only when the
 * target implements WarningDialogListener. Otherwise the click just closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Server warning about a document: "continue" sends it again despite the warning, "cancel" drops
 * it. The answer goes to the target fragment's WarningDialogListener.
 */
public class WarningDialog extends DialogFragment {

    public interface WarningDialogListener {
        void onConfirm();

        /**
         * This is the listener's own callback, distinct from
         * DialogFragment.onDismiss(DialogInterface); only the cancel button calls it, not a back
         * press or an outside tap.
         */
        void onDismiss();
    }

    public static WarningDialog newInstance(String text) {
        WarningDialog dialog = new WarningDialog();
        Bundle args = new Bundle();
        args.putString(DialogTags.MESSAGE, text);
        dialog.setArguments(args);
        return dialog;
    }

    private WarningDialogListener getListener() {
        // Looked up on every click rather than stored, so it reflects whatever target is set when
        // the button is pressed.
        return getTargetFragment() instanceof WarningDialogListener ? (WarningDialogListener) getTargetFragment() : null;
    }

    private void onContinue(DialogInterface dialog, int which) {
        if (getListener() != null) {
            getListener().onConfirm();
        }
    }

    private void onCancel(DialogInterface dialog, int which) {
        if (getListener() != null) {
            getListener().onDismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Внимание")
                .setMessage(getArguments().getString(DialogTags.MESSAGE))
                .setPositiveButton("Продолжить", this::onContinue)
                .setNegativeButton("Отмена", this::onCancel)
                .create();
    }
}
