/*
 * Asks the user for a confirmation code and passes it to the target fragment, which must implement
 * SessionListener to receive it. The message text, and whether a resend button appears, come from
 * arguments set by the factory methods. Submitting, by the next button or the keyboard's done
 * action, checks only that the field is not empty, then calls onEvent with the code and the target
 * request code; resend calls onStatus with that request code.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;

public class PinConfirmationFragment extends Fragment {
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_RESEND = "EXTRA_RESEND";

    /**
     * Builds the fragment with the resend button hidden.
     */
    public static Fragment newInstance(String message) {
        return newInstanceWithResend(message, false);
    }

    public static Fragment newInstanceWithResend(String message, boolean canResend) {
        Fragment fragment = new PinConfirmationFragment();

        Bundle arguments = (new BundleBuilder())
                .putString(EXTRA_MESSAGE, message)
                .putBoolean(EXTRA_RESEND, canResend)
                .build();

        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Taken from the target fragment in onCreate, only when it implements SessionListener.
     */
    private SessionListener listener;
    private EditText pinInput;

    /*
     * Helper methods
     */

    private boolean isValid() {
        // Any non-empty input is accepted; empty input shows the validation toast and blocks
        // submit.
        boolean valid = true;
        if (TextUtils.isEmpty(this.pinInput.getText())) {
            Toast.makeText(this.getActivity(), this.getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    public void submit() {
        if (isValid()) {
            // The target request code tells the listener which request this code answers.
            this.listener.onEvent(this.pinInput.getText().toString(), this.getTargetRequestCode());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getTargetFragment() != null && this.getTargetFragment() instanceof SessionListener) {
            this.listener = (SessionListener) this.getTargetFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pin_confirmation, container, false);

        this.pinInput = v.findViewById(R.id.fragment_pin_confirmation_code_view);
        this.pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action submits; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    PinConfirmationFragment.this.submit();
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        ((TextView) v.findViewById(R.id.fragment_pin_confirmation_message_view)).setText(
                this.getArguments().getString(EXTRA_MESSAGE));

        v.findViewById(R.id.fragment_pin_confirmation_next_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinConfirmationFragment.this.submit();
            }
        });

        View resend = (v.findViewById(R.id.fragment_pin_confirmation_resend_view));
        // Without the resend flag the button is hidden and gets no click handler.
        if (this.getArguments().getBoolean(EXTRA_RESEND)) {
            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinConfirmationFragment.this.listener.onStatus(PinConfirmationFragment.this.getTargetRequestCode());
                }
            });
            resend.setVisibility(View.VISIBLE);
        } else {
            resend.setVisibility(View.GONE);
        }

        return v;
    }
}
