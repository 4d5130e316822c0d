/*
 * A list dialog with two fixed items; a tap casts the target fragment to Listener and calls
 * onShareText for the first item and exportAsFile for the second.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks how to pass a product's requisites on: share them as text or save them as a file. The
 * choice goes to the target fragment, a ShareDialog.Listener.
 */
public class ShareDialog extends DialogFragment {

    public interface Listener {
        void onShareText();

        void exportAsFile();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new CharSequence[]{"Отправить текстом", "Сохранить в файл"}, (dialog, which) -> {
                    // The target fragment must be set and must implement Listener; otherwise the
                    // cast throws, or a null target fails on the call below.
                    Listener listener = (Listener) getTargetFragment();
                    if (which == 0) {
                        listener.onShareText();
                    } else {
                        listener.exportAsFile();
                    }
                })
                .create();
    }
}
