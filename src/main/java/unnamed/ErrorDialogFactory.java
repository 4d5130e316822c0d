/*
 * Title, message and button label live in the arguments, while the listener is a plain field set
 * by newInstance. The two create overloads pass null for what they omit, and onCreateDialog falls
 * back to the form_action_ok string when the label is null. A null title or message goes to the
 * builder as is.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

/**
 * Message dialog with a title, a text and one button; the button may close the calling screen
 * through its Listener.
 */
public class ErrorDialogFactory extends DialogFragment {

    public interface Listener {
        void closeScreen();
    }

    /**
     * Not kept in the arguments; when it is null, the button only closes the dialog.
     */
    private Listener listener;

    public static DialogFragment create(String message) {
        // For example, create("x") yields no listener, no title and the default button label.
        return newInstance(null, null, message, null);
    }

    public static DialogFragment create(Listener listener, String title, String message) {
        return newInstance(listener, title, message, null);
    }

    public static DialogFragment newInstance(Listener listener, String title, String message, String buttonText) {
        ErrorDialogFactory dialog = new ErrorDialogFactory();
        Bundle args = new Bundle();
        args.putString(DialogTags.TITLE, title);
        args.putString(DialogTags.MESSAGE, message);
        args.putString(DialogTags.BUTTON_TEXT, buttonText);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    private void onButtonClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.closeScreen();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String buttonText = args.getString(DialogTags.BUTTON_TEXT);
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(DialogTags.TITLE))
                .setMessage(args.getString(DialogTags.MESSAGE))
                .setPositiveButton(buttonText != null ? buttonText : getString(R.string.form_action_ok), this::onButtonClick)
                .create();
    }
}
