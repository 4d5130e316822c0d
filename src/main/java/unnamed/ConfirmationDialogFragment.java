/*
 * Shows a code-entry dialog that the user can close only with its buttons. The newInstance
 * factories pack the message, attempts and document into arguments, and onCreate reads them back.
 * onCreate also picks listeners from the target fragment. onCreateView builds the view, optionally
 * limits the code length and sets the input type and keyboard. Confirm passes a non-empty code to
 * the legacy listener if present, otherwise to ConfirmListener with the target request code.
 * Cancel notifies only a CancelableConfirmListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

public class ConfirmationDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_ATTEMPTS = "EXTRA_ATTEMPTS";
    private static final String EXTRA_DOCUMENT = "EXTRA_DOCUMENT";
    /**
     * No factory here puts this key into the arguments, so codeLength is 0 unless a caller adds
     * it, and input stays unrestricted.
     */
    private static final String EXTRA_CODE_LENGTH = "EXTRA_CODE_LENGTH";

    private String message;
    private String attempts;
    private String document;

    private int codeLength;

    private LegacyConfirmListener legacyListener; // deprecated
    private ConfirmListener listener;
    private EditText inputEditText;

    /**
     * Subclasses may set these before onCreateView runs, which is where they are read.
     */
    protected boolean passwordMode = false;
    protected boolean hintEnabled = true;

    public static ConfirmationDialogFragment newInstance(String message, String attempts, String doc) {
        ConfirmationDialogFragment dlg = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putString(EXTRA_ATTEMPTS, attempts);
        args.putString(EXTRA_DOCUMENT, doc);
        dlg.setArguments(args);
        return dlg;
    }

    public static androidx.fragment.app.DialogFragment newInstance(String message, String document) {
        return newInstance(message, null, document);
    }

    /**
     * A listener set here is replaced in onCreate if the target fragment implements
     * ConfirmListener.
     */
    public static androidx.fragment.app.DialogFragment newInstance(String message, ConfirmListener confirmListener) {
        androidx.fragment.app.DialogFragment dialog = newInstance(message, null, null);
        ((ConfirmationDialogFragment)dialog).setListener(confirmListener);
        return dialog;
    }


    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            message = getArguments().getString(EXTRA_MESSAGE);
            attempts = getArguments().getString(EXTRA_ATTEMPTS);
            document = getArguments().getString(EXTRA_DOCUMENT, null);
            codeLength = getArguments().getInt(EXTRA_CODE_LENGTH, 0);
        }
        // Both checks can match one target, and onConfirmClicked then prefers the legacy listener.
        if ((getTargetFragment() != null) && (getTargetFragment() instanceof LegacyConfirmListener)) { // deprecated
            legacyListener = (LegacyConfirmListener) getTargetFragment();
        }
        if ((getTargetFragment() != null) && (getTargetFragment() instanceof ConfirmListener)) {
            listener = (ConfirmListener) getTargetFragment();
        }
        // Back presses and outside touches do nothing, so the dialog closes only through confirm
        // or cancel.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View confirmDialogView = inflater.inflate(getLayoutResId(), container, false);

        TextView messageView = confirmDialogView.findViewById(R.id.dialog_message);

        // The message must be non-null, because new StringBuilder(null) throws.
        StringBuilder sb = new StringBuilder(message);
        // For example, attempts "2" appends a new line with 2 shown in parentheses; a null or
        // empty value appends nothing.
        if (!TextUtils.isEmpty(attempts)) {
            sb.append(String.format("\n(осталось попыток: %s)", attempts));
        }
        messageView.setText(sb.toString());

        final View confirmButton = confirmDialogView.findViewById(R.id.process_payment_confirmation_confirm);
        confirmButton.setOnClickListener(this::onConfirmClicked);

        inputEditText = confirmDialogView.findViewById(R.id.dialog_confirmation_edit_view);

        // With codeLength 6, the filter stops a seventh character, and confirm is enabled only
        // when the text is exactly 6 long.
        if(codeLength > 0){
            InputFilter[] viewFilters = new InputFilter[1];
            viewFilters[0] = new InputFilter.LengthFilter(codeLength);
            inputEditText.setFilters(viewFilters);
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirmButton.setEnabled(s.length() == codeLength);
                }
            });
            // The watcher fires only on edits, so the button must start disabled to match the
            // empty field.
            confirmButton.setEnabled(false);
        }

        // Password mode accepts any text shown masked; otherwise only digits can be typed.
        inputEditText.setInputType(passwordMode ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        if (passwordMode && hintEnabled) {
            inputEditText.setHint("Password");
        }

        confirmDialogView.findViewById(R.id.process_payment_confirmation_cancel).setOnClickListener(this::onCancelClicked);

        if (inputEditText.requestFocus()){
            showKeyboard();
        }
        showKeyboard();
        return confirmDialogView;
    }

    /**
     * Subclasses may supply another layout, which must contain the same view ids used in
     * onCreateView.
     */
    protected int getLayoutResId() {
        return R.layout.dialog_confirmation;
    }

    private void showKeyboard() {
        // Show soft Keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * An empty code is ignored and the dialog stays open; a non-empty one is delivered once and
     * then the dialog is dismissed.
     */
    private void onConfirmClicked(View view) {
        final String confirmationCode = inputEditText.getText().toString();
        if (!TextUtils.isEmpty(confirmationCode)){
            hideKeyboard();
            if(legacyListener != null) {
                legacyListener.onConfirm(document, confirmationCode);
            } else if(listener != null){
                listener.onCodeEntered(getTargetRequestCode(), confirmationCode);
            }
            dismiss();
        }
    }


    /**
     * The dialog is dismissed before the callback, and the legacy listener is never told of a
     * cancel.
     */
    private void onCancelClicked(View view) {
        hideKeyboard();
        dismiss();
        if(listener != null && listener instanceof CancelableConfirmListener){
            ((CancelableConfirmListener)listener).onCancelled();
        }
    }


    /**
     * Use {@link ConfirmListener} interface to receive confirm code
     */
    @Deprecated
    public interface LegacyConfirmListener {
        /**
         * The document value comes from the arguments and is null when none was given.
         */
        void onConfirm(String document, String confirmationCode);
    }


    /**
     * Listener for entered confirm code from {@link ConfirmationDialogFragment}
     * use this interface to receive confirm code entered by user
     */
    public interface ConfirmListener {
        /**
         * this method will be invoked after user has entered confirm code
         * @param requestCode - request code of the target fragment
         *                    (set by {@link ConfirmationDialogFragment#setTargetFragment(androidx.fragment.app.Fragment, int)})
         * @param code - confirm code entered by user in the dialog.
         */
        void onCodeEntered(int requestCode, String code);
    }

    /**
     * this listener will be invoked on cancel button pressed
     */
    public interface CancelableConfirmListener extends ConfirmListener {
        void onCancelled();
    }
}
