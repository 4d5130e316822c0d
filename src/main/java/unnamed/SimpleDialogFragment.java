/*
 * Shows a non-cancellable dialog with a title, a success icon, a text message and one button, with
 * all texts read from the arguments that newInstance sets. Pressing the button dismisses the
 * dialog and then notifies a DialogActionListener. If no listener was set, it is taken from the
 * target fragment. Subclasses can override addButtons or addButton to change the button row.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

/**
 * Базовое диалоговое окно
 */

public class SimpleDialogFragment extends BaseDialogFragment {

    /**
     * Protected so subclasses can set it; onCreate fills it from the target fragment only while it
     * is still null.
     */
    protected DialogActionListener listener;

    private String title;
    private String message;
    private String buttonText;

    public static SimpleDialogFragment newInstance(String title, String message, String buttonText) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_MESSAGE", message);
        args.putString("EXTRA_BUTTON", buttonText);
        fragment.setArguments(args);

        return fragment;
    }

    public static androidx.fragment.app.DialogFragment newInstanceDefaultButton(String title, String message) {
        // Supplies a fixed button label instead of one from the caller.
        return newInstance(title, message, "Закрыть");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancellable, so back presses and outside taps do not close it. The button is the way
        // out, and only the button reaches the listener.
        setCancelable(false);
        if (getArguments() != null) {
            title = getArguments().getString("EXTRA_TITLE");
            message = getArguments().getString("EXTRA_MESSAGE");
            buttonText = getArguments().getString("EXTRA_BUTTON");
        }
        // A target fragment that does not implement the listener leaves the listener null, and the
        // button then only dismisses.
        if (listener == null &&  getTargetFragment() != null && getTargetFragment() instanceof DialogActionListener) {
            listener = (DialogActionListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so layout attributes on the root element are not applied.
        View layout = layoutInflater.inflate(R.layout.dialog_base, null);

        TextView dialogTitle = layout.findViewById(R.id.dialog_title_view);
        dialogTitle.setText(title);

        ImageView imgIcon = layout.findViewById(R.id.dialog_icon_view);
        imgIcon.setImageResource(R.drawable.dialog_icon_success);

        ViewGroup dialogContent = layout.findViewById(R.id.dialog_content_view);

        // Inflated against the content container to get its layout parameters, but added by hand
        // because attachToRoot is false.
        TextView textMessage = (TextView) layoutInflater.inflate(R.layout.dialog_text, dialogContent, false);
        textMessage.setText(message);
        dialogContent.addView(textMessage);

        ViewGroup dialogButtons = layout.findViewById(R.id.dialog_buttons_view);
        addButtons(dialogButtons, layoutInflater);

        return layout;
    }

    /**
     * Обработчик нажатия на кнопку
     */
    private void onButtonClicked(View view) {
        // Dismissed first: the listener may close the screen that hosts this dialog.
        dismiss();
        if (listener != null) {
            listener.onDialogClosed();
        }
    }

    /**
     * Создание кнопок
     */
    protected void addButtons(ViewGroup buttonsView, LayoutInflater layoutInflater) {
        // The base dialog has a single button; overriding this lets subclasses add more.
        addButton(buttonsView, layoutInflater);
    }

    protected void addButton(ViewGroup buttonsContainer, LayoutInflater layoutInflater) {
        Button okButton = (Button) layoutInflater.inflate(R.layout.dialog_button, buttonsContainer, false);
        okButton.setText(buttonText);
        okButton.setOnClickListener(view -> {
            onButtonClicked(view);
        });
        buttonsContainer.addView(okButton);
    }

    public interface DialogActionListener {
        void onDialogClosed();
    }
}
