/*
 * Bottom sheet that collects an email address and starts a PaymentLoader when send is tapped.
 * onCreate builds the loader from the product id argument and passes the fragment itself as its
 * DocumentHost. The host methods expose the field text, show errors, messages and the sent
 * confirmation, and supply a ProgressView that locks the form. Create it through newInstance so
 * the argument exists, because onCreate throws without it.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

public class RequisitesSendFragment extends BottomSheetDialogFragment implements DocumentHost {

    private PaymentLoader presenter;

    private TextView emailView;
    private View progressView;

    private View sendView;
    private TextInputLayout emailLayout;

    public static BottomSheetDialogFragment newInstance(String productId) {
        RequisitesSendFragment fragment = new RequisitesSendFragment();
        // Stored under "EXTRA_PRODUCT_ID", the key onCreate checks for and reads.
        fragment.setArguments(
                new BundleBuilder()
                .putString("EXTRA_PRODUCT_ID", productId)
                .build()
        );
        return fragment;
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public ProgressView createStateListener() {
        // Each call returns a new ProgressView over the same views, valid only after onCreateView
        // has assigned them. INVISIBLE keeps the send button's layout space while the spinner
        // shows.
        return new ProgressView() {
            @Override
            public void showProgress() {
                emailView.setEnabled(false);
                sendView.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProgress() {
                emailView.setEnabled(true);
                sendView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public String getEmail() {
        // Returns the field text as typed, without trimming.
        return emailView.getText().toString();
    }

    @Override
    public void showEmailError() {
        emailLayout.setError(getString(R.string.form_requisites_share_email_invalid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No arguments, or arguments without the key, throw IllegalArgumentException before the
        // loader is built.
        if (getArguments() == null || !getArguments().containsKey("EXTRA_PRODUCT_ID")) {
            throw new IllegalArgumentException();
        }

        presenter = new PaymentLoader(this, getArguments().getString("EXTRA_PRODUCT_ID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lexus_requisites_send, container, false);

        emailLayout = view.findViewById(R.id.fragment_Lexus_requisites_send_email_layout_view);

        emailView = view.findViewById(R.id.fragment_Lexus_requisites_send_email_view);

        // Pre-fills the field with the stored "PrefsUserEmail" value whenever that lookup returns
        // non-null.
        String lastEmail = MyApplication.getInstance().getPreferences().getString("PrefsUserEmail");
        if (lastEmail != null) {
            emailView.setText(lastEmail);
        }

        // Any edit clears the error set by showEmailError.
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                emailLayout.setError(null);
            }
        });

        sendView = view.findViewById(R.id.fragment_Lexus_requisites_send_send_view);
        sendView.setOnClickListener(this::onSendClicked);

        progressView = view.findViewById(R.id.fragment_Lexus_requisites_send_progress_view);
        // The spinner starts hidden until showProgress runs.
        progressView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels the loader's work; onResume, which also runs on first display, calls
        // release on it.
        presenter.cancelLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.release();
    }

    private void onSendClicked(View view) {
        presenter.start();
    }

    @Override
    public void showSentConfirmation() {
        // Closes the sheet and shows the sent message as a short toast.
        dismiss();
        Toast.makeText(getContext(), R.string.form_requisites_share_sent_message, Toast.LENGTH_SHORT).show();
    }
}
