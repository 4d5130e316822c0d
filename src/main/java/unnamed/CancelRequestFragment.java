/*
 * Screen that cancels a document already sent, in two server steps. As soon as the view exists it
 * sends the cancel request: CancelRequestTask creates the cancel document and fetches its
 * confirmation info. onConfirmDataLoaded then switches viewState to CONFIRM and reveals the
 * password field. The single action button follows viewState, either resending or confirming.
 * Confirming encodes the password with the algorithm and salt the server gave and runs
 * ConfirmationTask3. onSendResult turns that result into a toast and, on success, calls
 * navigateBack. Either task still running is cancelled in onDestroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormLabelControl;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;
import com.renteto.isimplemobile.tasks.LexusCancelParams;

import java.util.Date;

public class CancelRequestFragment extends Fragment implements DialogListener {

    private FormLabelControl docTypeLabel;
    private FormLabelControl docDateLabel;
    private FormLabelControl amountLabel;
    private FormInputControl passwordInput;
    private Button actionButton;
    /**
     * Chooses what the action button does. fillForm sets it to SEND, and only a successful
     * confirmation load sets it to CONFIRM.
     */
    private ViewState viewState;
    private CancelRequestTask cancelTask;
    private ConfirmationTask3 confirmTask;

    private final DateFormatter2 dateFormatter = new DateFormatter2();
    /**
     * Holds the created cancel document and its confirmation info. confirmWithPassword reads both,
     * and the CONFIRM state that leads there is reached only after onConfirmDataLoaded has set
     * this field.
     */
    private ConfirmationData confirmationData;

    private LastDocument lastDocument;

    private enum ViewState {SEND, CONFIRM}

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void navigateBack() {
        FragmentNavigator.showDialog(FragmentManagerHolder.newInstance(), getTag(), true, true);
    }

    public static Fragment newInstance(LastDocument doc) {
        Fragment fragment = new CancelRequestFragment();

        Bundle args = new Bundle();
        // onCreate reads the document back under the same EXTRA_OBJECT key.
        args.putSerializable("EXTRA_OBJECT", doc);
        fragment.setArguments(args);
        return fragment;
    }

    private void onActionClicked(View v) {
        // Dispatches on viewState, so the same button first retries the send and later submits the
        // password.
        switch (viewState) {
            case SEND:
                sendCancelRequest();
                break;
            case CONFIRM:
                confirmWithPassword();
                break;
        }
    }

    private void onSendResult(TaskResult<ConfirmationResult> info) {
        String message;

        // There are two levels of success. If the task itself fails, its message is shown. If the
        // server rejects the password, the count of remaining attempts is appended to the hint.
        // Only full success leaves the screen.
        if (info.isSuccess()) {
            ConfirmationResult confirmationResult = info.getResult();
            if (confirmationResult.isSuccess()) {
                showToast(getString(R.string.form_requests_early_repayment_send));
                navigateBack();
                return;
            } else {
                message = String.format("%s. Осталось попыток: %s",
                        "Проверьте правильность ввода пароля. При необходимости создайте пароль заново",
                        confirmationResult.getLeftAttempts());
            }
        } else {
            message = info.getMessage();
        }
        showToast(message);
    }

    private void onConfirmDataLoaded(TaskResult<ConfirmationData> taskResult) {
        // The button is re-enabled on both outcomes, undoing sendCancelRequest. On failure
        // viewState is left as it was, so the now visible button, still labelled for sending,
        // retries the request.
        actionButton.setEnabled(true);
        if (taskResult.isSuccess()) {
            confirmationData = taskResult.getResult();

            viewState = ViewState.CONFIRM;
            actionButton.setText(R.string.form_requests_details_cancel_action_confirm);
            actionButton.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            showToast(taskResult.getMessage());
        }
    }

    private void fillForm(LastDocument doc) {
        // The password field stays hidden until the confirmation data loads.
        passwordInput.setVisibility(View.GONE);
        viewState = ViewState.SEND;
        actionButton.setText(R.string.form_requests_details_cancel_action_send);

        docTypeLabel.setValue(doc.getName());
        docDateLabel.setValue(dateFormatter.format(doc.getDocDate()));

        // A pay amount that is present is formatted. A statement request with no amount hides the
        // row. Any other document without an amount leaves the label as inflated.
        if (doc.getPayAmount() != null) {
            amountLabel.setValue(new DefaultAmountFormatter().formatAmount(doc.getPayAmount()));
        } else if ("doc_stmnt_req".equals(doc.getDocType())) {
            amountLabel.setVisibility(View.GONE);
        }
    }

    private void confirmWithPassword() {
        // An invalid password returns here without a toast or a request.
        if (passwordInput.isValid()) {
            String pass = passwordInput.getValue();
            ConfirmationInfo info = confirmationData.getConfirmationInfo();

            // Encodes the typed password with the hash algorithm and salt from the server's
            // confirmation info, and sends that encoded value, not the raw text.
            EncodedParamSigner signer = PasswordHasherFactory.forAlgorithm(info.getUserPasswdHashAlg());
            try {
                String passwd = signer.computeEncoded(pass, info.getUserPasswdSalt());
                confirmTask = new ConfirmationTask3(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity) getActivity()), result -> onSendResult(result));

                ConfirmationTask3.ConfirmationParams params = new ConfirmationTask3.ConfirmationParams(confirmationData.getDocument().getId(), passwd, ConfirmationType.USER_PASSWORD);
                confirmTask.execute(params);
            } catch (Exception e) {
                showToast(e.getMessage());
            }
        }
    }

    private void sendCancelRequest() {
        // The button stays disabled until onConfirmDataLoaded runs, so no second request can start
        // while one is in flight.
        actionButton.setEnabled(false);
        cancelTask = new CancelRequestTask(MyApplication.getInstance().createRequest(), new ActivityProgressView((ProgressActivity) getActivity()), result -> onConfirmDataLoaded(result));

        LexusCancelParams params = new LexusCancelParams();
        // The document id is a string but the params need an int. A non-numeric id throws
        // NumberFormatException here.
        params.setCancelDocId(Integer.parseInt(lastDocument.getId()));
        // The cancel request is dated with the current time, not the document's own date.
        params.setDocDate(new Date());

        cancelTask.execute(params);
    }

    @Override
    public String getTitle() {
        return getString(R.string.form_requests_details_cancel_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            lastDocument = (LastDocument) getArguments().getSerializable("EXTRA_OBJECT");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so this screen shows no options items.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_cancel_fragment, container, false);

        docTypeLabel = view.findViewById(R.id.request_cancel_doc_type);
        docDateLabel = view.findViewById(R.id.request_cancel_doc_date);
        amountLabel = view.findViewById(R.id.request_cancel_doc_amount);
        passwordInput = view.findViewById(R.id.request_cancel_passwd);

        actionButton = view.findViewById(R.id.request_cancel_button);
        actionButton.setOnClickListener(v -> onActionClicked(v));
        // The button starts hidden. fillForm replaces this label with the send label, and the
        // button reappears only after the first load finishes.
        actionButton.setText(R.string.form_requests_details_cancel_action_confirm);
        actionButton.setVisibility(View.GONE);

        if (lastDocument != null) {
            fillForm(lastDocument);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Either task is null until it is first started, hence the checks.
        if (cancelTask != null) {
            cancelTask.cancel(true);
        }
        if (confirmTask != null) {
            confirmTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cancel request goes out as soon as the view exists, without a tap.
        sendCancelRequest();
    }

    /**
     * Sends the cancel request, then loads the confirmation info of the document it created.
     */
    static class CancelRequestTask extends AsyncLoadTask<LexusCancelParams, Void, ConfirmationData> {
        CancelRequestTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<ConfirmationData> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<ConfirmationData> loadInBackground(LexusCancelParams... params) {
            ConfirmationData data = new ConfirmationData();
            // These are two calls in sequence, since the confirmation request needs the id of the
            // cancel document just created. An exception from either call is not caught here.
            data.setDocument(bankApi.createCancelRequest(params[0]));
            data.setConfirmationInfo(bankApi.requestConfirmation(data.getDocument().getId()));
            return new TaskResult<>(data);
        }
    }
}
