/*
 * Runs an OTP confirmation in a dialog fragment: newInstance packs the tokens and two messages
 * into arguments, and onCreate unpacks them. onCreateView then either shows a no-token notice or
 * fills a spinner with token serials. Pressing next checks the code and maps the spinner position
 * back to a token. When the target fragment listens, it receives the token id with the code, and
 * the dialog is dismissed.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * OTP confirmation dialog: the user picks one of his tokens and enters its code. The token id and
 * the code go to the target fragment's TokenDialogListener.
 */
public class TokenDialog extends BaseDialogFragment {
    private static final String EXTRA_TOKENS = "EXTRA_TOKENS";
    private static final String EXTRA_TOKEN_MESSAGE = "EXTRA_TOKEN_MESSAGE";
    private static final String EXTRA_CODE_MESSAGE = "EXTRA_CODE_MESSAGE";

    /**
     * Filled only in onCreate from the arguments; its order matches the spinner's serial list,
     * which submit relies on to turn a position back into a token.
     */
    private final ArrayList<ConfirmationInfo.Token> tokens = new ArrayList<>();
    private String tokenMessage;
    private String codeMessage;

    private Spinner tokenSpinner;
    private EditText codeField;

    public interface TokenDialogListener {
        void onOtpConfirmed(OtpConfirmationData data);
    }

    public static TokenDialog newInstance(List<ConfirmationInfo.Token> tokens, String tokenMessage, String codeMessage) {
        TokenDialog dialog = new TokenDialog();
        Bundle args = new Bundle();
        // A null list becomes an empty one, so onCreate always finds a list; the ArrayList copy
        // also gives putSerializable a Serializable type.
        args.putSerializable(EXTRA_TOKENS, tokens == null ? new ArrayList<ConfirmationInfo.Token>() : new ArrayList<>(tokens));
        args.putString(EXTRA_TOKEN_MESSAGE, tokenMessage);
        args.putString(EXTRA_CODE_MESSAGE, codeMessage);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tokens.addAll((ArrayList<ConfirmationInfo.Token>) getArguments().getSerializable(EXTRA_TOKENS));
        tokenMessage = getArguments().getString(EXTRA_TOKEN_MESSAGE);
        codeMessage = getArguments().getString(EXTRA_CODE_MESSAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_otp_confirmation, container, false);
        tokenSpinner = view.findViewById(R.id.fragment_pin_confirmation_list_view);
        codeField = view.findViewById(R.id.fragment_pin_confirmation_code_view);
        TextView messageView = view.findViewById(R.id.fragment_pin_confirmation_message_view);
        View nextButton = view.findViewById(R.id.fragment_pin_confirmation_next_view);

        // getDialog is null when the fragment is added as an ordinary embedded fragment, so the
        // title is set only in dialog mode.
        if (getDialog() != null) {
            getDialog().setTitle(tokenMessage);
        }

        // With no tokens, a fixed notice replaces the code message, and the spinner, code field
        // and next button are hidden, so submit can never index an empty list.
        if (tokens.isEmpty()) {
            messageView.setText("У вас нет доступных для подтверждения\nOTP - токенов");
            tokenSpinner.setVisibility(View.GONE);
            codeField.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            return view;
        }

        // Serials are added in list order, so spinner position i shows tokens.get(i): for tokens
        // [A, B], A sits at 0 and B at 1.
        List<String> serials = new ArrayList<>();
        for (ConfirmationInfo.Token token : tokens) {
            serials.add(token.getSerial());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.adapter_token_item, serials);
        adapter.setDropDownViewResource(R.layout.adapter_token_dropdown_item);
        tokenSpinner.setAdapter(adapter);

        messageView.setText(codeMessage);
        nextButton.setOnClickListener(v -> submit());
        return view;
    }

    private void submit() {
        // An empty field stops here with a toast and leaves the dialog open; any other text, even
        // only spaces, is accepted as the code.
        if (TextUtils.isEmpty(codeField.getText())) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return;
        }
        ConfirmationInfo.Token token = tokens.get(tokenSpinner.getSelectedItemPosition());
        // Without a listening target the entered code goes nowhere, yet the dialog still closes.
        if (getTargetFragment() instanceof TokenDialogListener) {
            ((TokenDialogListener) getTargetFragment())
                    .onOtpConfirmed(new OtpConfirmationData(token.getId(), codeField.getText().toString()));
        }
        dismiss();
    }
}
