/*
 * Password-change form that collects the old password, the new one and its confirmation. On a tap
 * of the next view it hands all three strings to the target fragment. The target is captured as a
 * SelectionListener in onCreate, so it must be set before the fragment is created. The fields are
 * bound in onCreateView and read only at click time.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;

public class ChangePasswordFragment extends Fragment {

    private SelectionListener listener;
    private EditText oldPasswordField;
    private EditText passwordField;
    private EditText confirmField;

    public static Fragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listener stays null when there is no target or the target is not a SelectionListener; a
        // click then throws NullPointerException.
        if (getTargetFragment() != null && getTargetFragment() instanceof SelectionListener) {
            listener = (SelectionListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin_authorization_change_password, container, false);
        oldPasswordField = view.findViewById(R.id.fragment_pin_authorization_change_password_old_view);
        passwordField = view.findViewById(R.id.fragment_pin_authorization_change_password_password_view);
        confirmField = view.findViewById(R.id.fragment_pin_authorization_change_password_confirm_view);
        view.findViewById(R.id.fragment_pin_authorization_change_password_next_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing here checks that the new password and the confirmation match or are
                // non-empty.
                listener.onSelected(
                        oldPasswordField.getText().toString(),
                        passwordField.getText().toString(),
                        confirmField.getText().toString()
                );
            }
        });
        return view;
    }
}
