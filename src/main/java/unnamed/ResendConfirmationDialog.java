/*
 * Shows a non-cancelable dialog that asks for a confirmation code and offers confirm, resend,
 * cancel and clear buttons. newInstance puts the message, the optional attempts count and the
 * document id into fragment arguments. onCreate reads them back and takes the target fragment as
 * its listener. The buttons dismiss the dialog and report to the listener with the target request
 * code. Confirm differs in two ways: it reports to a ConfirmListener target with the document id
 * when there is one, and it does nothing on empty input.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;

public class ResendConfirmationDialog extends BaseDialogFragment {

    private ConfirmListener confirmListener;
    private ResendListener resendListener;
    private String message;
    private String attempts;
    private String documentId;
    private boolean passwordMode = false;


    @Deprecated
    public interface ConfirmListener {

        void onConfirmed(String documentId, String confirmationCode);

    }

    public interface ResendListener {

        void onInputConfirmed(int targetRequestCode, String confirmationCode);

        void onResendRequested(int targetRequestCode);

        void onCancelled(int targetRequestCode);

    }

    /**
     * The arguments go into a Bundle rather than into fields, so they survive when the system
     * recreates the fragment.
     */
    public static ResendConfirmationDialog newInstance(String message, String attempts, String documentId) {
        ResendConfirmationDialog frag = new ResendConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("EXTRA_MESSAGE", message);
        args.putString("EXTRA_ATTEMPTS", attempts);
        args.putString("EXTRA_DOCUMENT", documentId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Passes null attempts, so onCreateView shows the message without the remaining-attempts line.
     */
    public static androidx.fragment.app.DialogFragment newInstanceWithoutAttempts(String text, String documentId) {
        return ResendConfirmationDialog.newInstance(text, null, documentId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the three strings stay null.
        if (getArguments() != null) {
            message = getArguments().getString("EXTRA_MESSAGE");
            attempts = getArguments().getString("EXTRA_ATTEMPTS");
            documentId = getArguments().getString("EXTRA_DOCUMENT");
        }

        // A target may implement both interfaces; onConfirmClicked then prefers the
        // ConfirmListener.
        if (getTargetFragment() != null && getTargetFragment() instanceof ConfirmListener) {
            confirmListener = (ConfirmListener) getTargetFragment();
        }

        // Clear calls resendListener without a null check, so the target fragment must
        // implement ResendListener.
        if (getTargetFragment() != null && getTargetFragment() instanceof ResendListener) {
            resendListener = (ResendListener) getTargetFragment();
        }

        // Back presses and outside touches cannot close the dialog, so it closes only through its
        // buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_resend_confirmation, container, false);

        TextView myMessage = view.findViewById(R.id.dialog_message);
        StringBuilder builder = new StringBuilder(message);
        // TextUtils.isEmpty treats null and "" alike, so either one skips the line; otherwise the
        // attempts value is appended in parentheses on a new line.
        if(!TextUtils.isEmpty(attempts)) {
            builder.append(String.format("\n(осталось попыток: %s)", attempts));
        }
        myMessage.setText(builder.toString());
        EditText editText = view.findViewById(R.id.dialog_confirmation_edit_view);
        this.initEditTextMode(editText);
        //clicks
        view.findViewById(R.id.process_payment_confirmation_confirm).setOnClickListener(v -> this.onConfirmClicked(editText, v));
        view.findViewById(R.id.process_payment_confirmation_resend).setOnClickListener(v -> this.onResendClicked(editText, v));
        view.findViewById(R.id.process_payment_confirmation_cancel).setOnClickListener(v -> this.onCancelClicked(v));
        view.findViewById(R.id.dialog_resend_conf_clear).setOnClickListener(v -> this.onClearClicked(v));

        // A transparent window background leaves only the inflated layout visible.
        requireDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return view;
    }

    /**
     * Defaults to digits-only input; in password mode it switches to masked text with a Password
     * hint.
     */
    private void initEditTextMode(EditText editText) {
        int inputType = InputType.TYPE_CLASS_NUMBER;
        if (passwordMode) {
            editText.setHint("Password");
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        editText.setInputType(inputType);
    }

    private void onCancelClicked(View view) {
        dismiss();
        if (resendListener != null) {
            resendListener.onCancelled(getTargetRequestCode());
        }
    }

    private void onClearClicked(View view) {
        dismiss();
        resendListener.onCancelled(getTargetRequestCode());
    }

    private void onConfirmClicked(EditText editText, View view) {
        String confirmationText = editText.getText().toString();

        // An empty entry is ignored and the dialog stays open.
        if (TextUtils.isEmpty(confirmationText)) {
            return;
        }
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // The keyboard is hidden first. Then a ConfirmListener gets the document id and the code;
        // otherwise a ResendListener gets the request code and the code.
        if (confirmListener != null) {
            confirmListener.onConfirmed(documentId, confirmationText);
        } else {
            if (resendListener != null) {
                resendListener.onInputConfirmed(getTargetRequestCode(), confirmationText);
            }
        }
        dismiss();
    }

    private void onResendClicked(EditText editText, View view) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // The dialog closes after a resend request even when no listener is set.
        if (resendListener != null) {
            resendListener.onResendRequested(getTargetRequestCode());
        }
        dismiss();
    }

}
