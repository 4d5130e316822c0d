/*
 * Shows a list dialog of the items passed in its arguments and labels each one with
 * formatItemLabel. The tapped item goes to the target fragment, and then the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * List dialog over the items passed in the arguments under EXTRA_ITEMS; subclasses give each item
 * its label. The tapped item goes to the target fragment, a SelectionCallback, with the target
 * request code.
 */
public abstract class SelectionDialogFragment<T> extends DialogFragment {
    public static final String EXTRA_ITEMS = "EXTRA_ITEMS";

    public interface SelectionCallback {
        void onDataReceived(int requestCode, Object data);
    }

    /**
     * Stays empty when no items were passed, which gives an empty list dialog.
     */
    private List<T> items = new ArrayList<>();

    protected abstract String formatItemLabel(T item);

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(EXTRA_ITEMS)) {
            // Unchecked cast: the argument must be a serializable List of T.
            items = (List<T>) getArguments().getSerializable(EXTRA_ITEMS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The labels keep the items' order, so the tapped index which picks the matching item.
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = formatItemLabel(items.get(i));
        }
        return new AlertDialog.Builder(requireActivity())
                .setItems(labels, (dialog, which) -> onItemSelected(items.get(which)))
                .create();
    }

    private void onItemSelected(T item) {
        // A target that is missing or is not a SelectionCallback gets nothing, but the dialog
        // still closes.
        if (getTargetFragment() instanceof SelectionCallback) {
            ((SelectionCallback) getTargetFragment()).onDataReceived(getTargetRequestCode(), item);
        }
        dismiss();
    }
}
