/*
 * Collects a new password twice, checks the two entries, and hands the password to the target
 * fragment. onCreate takes the target fragment as the callback when it implements
 * PasswordEntryListener. onCreateView binds the two fields and the next button. A click runs
 * isValid, which stops at the first failed check and marks that field. Only on success is the
 * first field's text passed to the callback; when no callback was found, a toast is shown instead.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;

public class ChangePasswordFragment2 extends Fragment {

    /**
     * The target fragment that receives the new password.
     */
    public interface PasswordEntryListener {
        void onPasswordEntered(String password);
    }

    /**
     * Shows a check's message on the field that failed it and moves the focus there.
     */
    static class InputErrors {
        /**
         * The activity argument is not used; the error icon and message appear on the field
         * itself.
         */
        static void showError(Activity activity, EditText field, String message) {
            field.setError(message);
            field.requestFocus();
        }
    }

    protected EditText passwordEdit;
    protected EditText confirmEdit;

    protected PasswordEntryListener callback;

    public static Fragment newInstance() {
        return new ChangePasswordFragment2();
    }

    private void onNextClick(View v) {
        if (isValid()) {
            if (callback == null) {
                Toast.makeText(getContext(), "Callback is null", Toast.LENGTH_LONG).show();
            } else {
                callback.onPasswordEntered(passwordEdit.getText().toString());
            }
        }
    }

    /**
     * Checks run in order: empty password, then empty confirmation, then exact string equality.
     * For example, "abc" and "abc " differ and fail the third check on the confirmation field.
     */
    protected boolean isValid() {
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            InputErrors.showError(getActivity(), passwordEdit, getString(R.string.error_empty_password));
            return false;
        }

        if (TextUtils.isEmpty(confirmEdit.getText())) {
            InputErrors.showError(getActivity(), confirmEdit, getString(R.string.error_empty_password));
            return false;
        }

        if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())) {
            InputErrors.showError(getActivity(), confirmEdit, getString(R.string.form_change_password_not_equals_error));
            return false;
        }

        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callback stays null when there is no target fragment or it does not implement the
        // listener, and onNextClick then reports this with a toast.
        if (getTargetFragment() != null) {
            if (getTargetFragment() instanceof PasswordEntryListener) {
                callback = (PasswordEntryListener) getTargetFragment();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        passwordEdit = view.findViewById(R.id.fragment_change_password_password_view);
        confirmEdit = view.findViewById(R.id.fragment_change_password_confirm_view);

        view.findViewById(R.id.fragment_change_password_next_view).setOnClickListener(v -> onNextClick(v));

        return view;
    }

}
