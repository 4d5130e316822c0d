/*
 * Builds an alert dialog fragment with an error icon, whose title, message and button label come
 * from its arguments Bundle. The static factories fill that Bundle, and onCreate reads it back,
 * using a fixed default title and the close string as the label when those keys are missing.
 * onCreate also takes the target fragment as listener if it implements ErrorDialogListener.
 * onCreateDialog then builds the AlertDialog from these fields, and pressing the button reports
 * the target request code to that listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renteto.ibank.lexus.R;

/**
 * Error dialog with a title, a message and a single button.
 */
public class BlockingReasonDialogFactory extends DialogFragment {

    /**
     * Set only in onCreate and only when the target fragment implements the listener; when it
     * stays null, a button press reports nothing.
     */
    private ErrorDialogListener callback;
    private String title;
    private String message;
    private String buttonText;

    public interface ErrorDialogListener {
        void onDialogConfirmed(int requestCode);
    }

    public static DialogFragment createWithMessage(String message) {
        BlockingReasonDialogFactory dialog = new BlockingReasonDialogFactory();
        Bundle args = new Bundle();
        args.putString(DialogTags.MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    public static DialogFragment createWithTitle(String title, String message) {
        BlockingReasonDialogFactory dialog = new BlockingReasonDialogFactory();
        Bundle args = new Bundle();
        args.putString(DialogTags.MESSAGE, message);
        args.putString(DialogTags.TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public static DialogFragment createFull(String title, String message, String buttonText) {
        BlockingReasonDialogFactory dialog = new BlockingReasonDialogFactory();
        Bundle args = new Bundle();
        args.putString(DialogTags.TITLE, title);
        args.putString(DialogTags.MESSAGE, message);
        args.putString(DialogTags.BUTTON_TEXT, buttonText);
        dialog.setArguments(args);
        return dialog;
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDialogConfirmed(getTargetRequestCode());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on onCreate having run first, since the title, message and label fields are
        // filled there.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.dialog_icon_error)
                .setPositiveButton(buttonText, this::onPositiveClick);

        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the title, message and label all stay null.
        if (args != null) {
            title = args.getString(DialogTags.TITLE, "Ошибка");
            message = args.getString(DialogTags.MESSAGE);
            buttonText = args.getString(DialogTags.BUTTON_TEXT, getString(R.string.form_action_close));
        }
        // The instanceof check alone already rejects null; no cast is made for other target types.
        if (getTargetFragment() != null && getTargetFragment() instanceof ErrorDialogListener) {
            callback = (ErrorDialogListener) getTargetFragment();
        }
    }

}
