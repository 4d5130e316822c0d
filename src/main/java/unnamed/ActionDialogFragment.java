/*
 * Extends a simple dialog with one extra button whose label comes from the fragment arguments.
 * Tapping that button notifies the target fragment, if it implements ActionListener, and then
 * dismisses the dialog. newInstance packs the four strings into a Bundle, and onCreate reads the
 * action title back and resolves the listener. addButtons then inflates the extra button.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renteto.ibank.lexus.R;

public class ActionDialogFragment extends SimpleDialogFragment {

    public interface ActionListener extends DialogActionListener {
        void onActionClicked();
    }

    private String buttonTitle;
    private ActionListener listener2;

    public static SimpleDialogFragment newInstance(String title, String message, String button, String actionButtonTitle) {
        SimpleDialogFragment fragment = new ActionDialogFragment();

        Bundle args = new Bundle();
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_MESSAGE", message);
        args.putString("EXTRA_BUTTON", button);
        args.putString("EXTRA_ACTION_BUTTON_TITLE", actionButtonTitle);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The listener is optional, so with none resolved a tap only dismisses the dialog.
     */
    private void onButtonClicked2(View view) {
        if (listener2 != null) {
            listener2.onActionClicked();
        }

        dismiss();
    }

    private void addActionButton(ViewGroup rootView, LayoutInflater inflater) {
        Button button = (Button) inflater.inflate(R.layout.dialog_button, rootView, false);
        button.setText(buttonTitle);
        button.setOnClickListener(view -> onButtonClicked2(view));

        rootView.addView(button);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            buttonTitle = getArguments().getString("EXTRA_ACTION_BUTTON_TITLE");
        }

        // A target fragment of any other type leaves listener2 null.
        if (getTargetFragment() != null
            && getTargetFragment() instanceof ActionListener) {
            listener2 = (ActionListener) getTargetFragment();
        }
    }

    @Override
    protected void addButtons(ViewGroup rootView, LayoutInflater inflater) {
        // Adding the action button first places it ahead of the superclass buttons in rootView.
        addActionButton(rootView, inflater);
        super.addButtons(rootView, inflater);
    }
}
