/*
 * Builds an AlertDialog around one single-line EditText, optionally prefilled, with save and
 * cancel buttons. The title resource must be in the arguments under EXTRA_TITLE before the dialog
 * is built. setInitialText must be called before onCreateDialog, because its text is held only in
 * this instance's field and not in the arguments.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

/**
 * Asks for one line of text under a title (a string resource in the arguments) and hands it to
 * its target fragment, a Listener; cancelling tells the target too.
 */
public class TextInputDialog extends DialogFragment {
    /**
     * Key of the int string-resource id used as the title; it is protected so subclasses' factory
     * methods can fill it.
     */
    protected static final String EXTRA_TITLE = "EXTRA_TITLE";

    public interface Listener {
        void saveTemplate(String text);

        void onDialogClosed2();
    }

    private String initialText;

    public void setInitialText(String text) {
        this.initialText = text;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(getActivity());
        input.setId(android.R.id.edit);
        input.setSingleLine(true);
        if (initialText != null) {
            input.setText(initialText);
        }
        // The target is checked once, when the dialog is built; with no target, or one that is not
        // a Listener, both buttons only close the dialog.
        Listener listener = getTargetFragment() instanceof Listener ? (Listener) getTargetFragment() : null;
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(EXTRA_TITLE))
                .setView(input)
                .setPositiveButton(R.string.template_save, (dialog, which) -> {
                    if (listener != null) {
                        // trim drops leading and trailing spaces, so "  Rent  " reaches
                        // saveTemplate as "Rent".
                        listener.saveTemplate(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onDialogClosed2();
                    }
                })
                .create();
    }
}
