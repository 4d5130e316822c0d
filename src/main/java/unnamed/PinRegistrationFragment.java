/*
 * Collects a new PIN in two steps, entry and then retype, and reports each step to a listener
 * taken from the target fragment. The Next button or the keyboard action on the PIN field reports
 * the first entry through onPinEntered. onPinStepRequested then shows the retype field, and
 * resetPinFields clears both fields and returns to the first step. When the retype field gains
 * focus the PIN field is hidden, and the Next button checks that visibility to decide which step
 * it is in. Both fields are limited to the length given to newInstance.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

public class PinRegistrationFragment extends Fragment implements PinRegistrationCallbacks {

    protected static final Logger LOG = LoggerManager.getLogger();

    protected EditText pinView;
    private EditText retypeView;
    private TextView messageView;
    private View nextButton;

    protected int pinLength;
    /**
     * Stays null when the target fragment does not implement PinRegistrationListener.
     */
    protected PinRegistrationListener listener;

    /**
     * The length is stored in the fragment arguments, which survive recreation, so onCreate can
     * always read it back.
     */
    public static Fragment newInstance(int length) {
        Fragment fragment = new PinRegistrationFragment();
        fragment.setArguments(new BundleBuilder()
                .putInt("EXTRA_LENGTH", length)
                .build());
        return fragment;
    }

    private boolean onPinEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            listener.onPinEntered(pinView.getText().toString());
        }

        // Returning false leaves the event unconsumed, so the keyboard's default handling for the
        // action still runs.
        return false;
    }

    private boolean onRetypeEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPin();
        }

        return false;
    }

    private void onRetypeFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Hiding the PIN field here switches onNextClicked over to its submit branch.
            pinView.setVisibility(View.INVISIBLE);
        }
    }

    private void onNextClicked(View view) {
        // First press confirms the PIN, the next one submits the retyped PIN
        if (pinView.getVisibility() == View.VISIBLE) {
            // Sending the action through the field runs onPinEditorAction, so the button and the
            // keyboard share one path.
            pinView.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        } else {
            // Disabled so the PIN cannot be submitted twice; showPinStep and showRetypeStep enable
            // it again.
            nextButton.setEnabled(false);
            retypeView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
    }

    public void submitPin() {
        // Both strings are passed on as typed; this fragment does not compare them.
        listener.onPinConfirmed(pinView.getText().toString(), retypeView.getText().toString());
    }

    public void showRetypeStep() {
        // The PIN field is not hidden here; it becomes invisible once the focus request below
        // reaches the retype field.
        retypeView.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        retypeView.requestFocus();
        messageView.setText(getString(R.string.form_pin_registration_fragment_confirm_message));
    }

    public void showPinStep() {
        pinView.setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        pinView.requestFocus();
        retypeView.setVisibility(View.INVISIBLE);
        // The message is formatted with pinLength; for example, a length of 4 puts 4 into the
        // string's placeholder.
        messageView.setText(getString(R.string.form_pin_registration_fragment_message, pinLength));
    }

    @Override
    public void onPinStepRequested() {
        showRetypeStep();
    }

    @Override
    public void resetPinFields() {
        pinView.getText().clear();
        retypeView.getText().clear();

        showPinStep();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before onCreateView, because the length filters built there depend on it.
        pinLength = getArguments().getInt("EXTRA_LENGTH");

        // Only a target fragment that implements the interface becomes the listener.
        if (getTargetFragment() != null && getTargetFragment() instanceof PinRegistrationListener)
            listener = (PinRegistrationListener) getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pin_registration, container, false);

        pinView = view.findViewById(R.id.fragment_pin_registration_pin_view);
        pinView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        pinView.setOnEditorActionListener(this::onPinEditorAction);

        retypeView = view.findViewById(R.id.fragment_pin_registration_pin_retype_view);
        retypeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        retypeView.setOnEditorActionListener(this::onRetypeEditorAction);
        retypeView.setOnFocusChangeListener(this::onRetypeFocusChange);

        messageView = view.findViewById(R.id.fragment_pin_registration_message_view);

        nextButton = view.findViewById(R.id.fragment_pin_registration_next_view);
        nextButton.setOnClickListener(this::onNextClicked);
        view.findViewById(R.id.fragment_pin_registration_decline_view).setOnClickListener(v -> listener.onPinDeclined());

        // Every time the view is built, it starts again at the PIN entry step.
        showPinStep();

        return view;
    }
}
