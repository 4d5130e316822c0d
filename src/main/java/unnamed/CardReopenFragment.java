/*
 * Screen for reopening a card: its arguments carry the card, the reason list and the required
 * document names. onCreate unpacks them and onCreateView binds them to the form. Tapping the
 * confirm view validates the form and starts ReopenCardTask, which sends the reopening request and
 * then fetches confirmation info for the created document in the background. onReopenResult fills
 * the confirmation request with the document id and success texts and hands the info to the
 * presenter, or shows a warning or error dialog on failure. onDestroy cancels any running task and
 * the presenter that onCreate built.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.components.form.FormSelectableControl;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.CardActionReason;
import com.renteto.isimplemobile.model.CardReopeningReason;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CardReopenFragment extends ConfirmationFragment implements DialogListener, ProductNumberProvider {

    static final Set<String> REQUIRED_KEYS = new HashSet<>();

    static {
        REQUIRED_KEYS.add("CARD_SIGN");
        REQUIRED_KEYS.add("CARD_SIGN_READ_ONLY");
        REQUIRED_KEYS.add("REASON");
        REQUIRED_KEYS.add("SECRET_WORD");
    }

    private List<CardActionReason> reasons = new ArrayList<>();
    private Card card;
    private FormSelectableControl reasonField;
    private ReopenCardTask reopenTask;

    /**
     * Static entry used by the confirm click listener; it only forwards to validateAndSubmit.
     */
    static void onConfirmClicked(CardReopenFragment fragment) {
        fragment.validateAndSubmit();
    }

    private void executeReopen() {
        // The task reference is kept so onDestroy can cancel it while a request is still running.
        reopenTask = new ReopenCardTask(MyApplication.getInstance().createRequest(), new ActivityHost(getActivity()),
                this::onReopenResult);

        // The five values must stay in the order loadInBackground casts them: String, Boolean,
        // String, String, String; reordering them breaks those casts in the background task.
        reopenTask.execute(
                card.getCardNumber(),
                switchControl.isChecked(),
                secretWordInput.getValue(),
                cardSignInput.getValue(),
                reasonField.getValue()
        );
    }

    public static Fragment newInstance(Card card, ArrayList<CardReopeningReason> reasons, ArrayList<DocumentSetting> documents) {
        CardReopenFragment fragment = new CardReopenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_OBJECT", card);
        bundle.putSerializable("EXTRA_REASONS", reasons);

        // Names are stored only when at least one exists, so an empty result leaves EXTRA_REQUIRES
        // absent and onCreate does not set enabledDocumentNames.
        HashSet<String> requires = documentNamesFrom(documents);
        if (!requires.isEmpty()) {
            bundle.putSerializable("EXTRA_REQUIRES", requires);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    private void onReopenResult(TaskResult result) {
        // Reset before either branch, so the flag is false after a failure as well as after a
        // success.
        params.setRequired(false);
        if (result.isSuccess()) {
            params.setIdText(((ReopenCardTask.Result) result.getResult()).getDocument().getId());
            params.setCode(getString(R.string.form_open_card_title));
            params.setSecret(getString(R.string.form_open_card_success_dialog_message));
            // The presenter receives the confirmation info only after the request already holds
            // the document id, title and success message.
            presenter.setInfo(((ReopenCardTask.Result) result.getResult()).getConfirmationInfo());
        } else {
            boolean retryable = result.isRetryable();
            String message = result.getMessage();
            // Retryable failures get a warning dialog; all others go through showError.
            if (retryable) {
                showWarningDialog(message);
            } else {
                showError(message);
            }
        }
    }

    private void validateAndSubmit() {
        // Invalid input shows a short toast and returns without creating a task.
        if (!isFormValid()) {
            Toast.makeText(getActivity(), getString(R.string.form_validation_error), Toast.LENGTH_SHORT).show();
            return;
        }

        executeReopen();
    }

    @Override
    public String getFormattedNumber() {
        return this.card != null ? this.card.getFormattedNumber() : null;
    }

    @Override
    protected void updateControlsVisibility() {
        super.updateControlsVisibility();
        // Runs after the base update; the reason field becomes required only when the names from
        // EXTRA_REQUIRES include REASON, and is left as it was when no names were supplied.
        if (enabledDocumentNames != null) {
            reasonField.setRequired(enabledDocumentNames.contains("REASON"));
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.form_reopen_card_title);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("EXTRA_OBJECT")) {
                this.card = (Card) getArguments().getSerializable("EXTRA_OBJECT");
            }
            if (arguments.containsKey("EXTRA_REASONS")) {
                // Reasons are appended to the existing list, which is the same list later handed
                // to the dropdown adapter.
                this.reasons.addAll((ArrayList<CardActionReason>) getArguments().getSerializable("EXTRA_REASONS"));
            }
            if (arguments.containsKey("EXTRA_REQUIRES")) {
                enabledDocumentNames = (HashSet<String>) getArguments().getSerializable("EXTRA_REQUIRES");
            }
        }

        // A new request and presenter are built on every create; onDestroy calls
        // presenter.cancel(), so this step must have run first.
        params = new ConfirmationRequest();
        presenter = new ConfirmationPresenter2(params, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        // Inflated without a parent; the field references bound below are the ones executeReopen,
        // updateControlsVisibility and the click listener use later.
        View view = inflater.inflate(R.layout.card_offer_reopen_fragment, null);
        switchControl = view.findViewById(R.id.card_reopen_switch_resident);
        cardSignInput = view.findViewById(R.id.card_reopen_card_sign);
        secretWordInput = view.findViewById(R.id.card_reopen_secret_word);
        reasonField = view.findViewById(R.id.card_reopen_reason);
        placeholderView = view.findViewById(R.id.card_offer_open_confirm);
        formContainer = view.findViewById(R.id.card_reopen_fields_view);
        {
            final SelectableValueAdapter adapter = new SelectableValueAdapter(getActivity(),
                    R.layout.spinner_dropdown_item, reasons);

            reasonField.setAdapter(adapter);
            reasonField.setCaption(getResources().getString(R.string.form_reopen_card_reason));
        }

        // Without a card the number, name and payee labels keep their layout text and the card
        // sign is not prefilled.
        if (card != null) {
            final TextView number = view.findViewById(R.id.card_reopen_number);
            number.setText(card.getFormattedNumber());

            final TextView name = view.findViewById(R.id.card_reopen_name);
            name.setText(card.getInfo());

            final TextView payeeName = view.findViewById(R.id.card_reopen_payee_name);
            payeeName.setText(card.getBankInformation().getPayee());

            cardSignInput.setValue(card.getCardSignature());
        }
        // The resident switch starts on, so true is sent unless the user turns it off.
        switchControl.setChecked(true);
        placeholderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onConfirmClicked(CardReopenFragment.this);
            }
        });

        // Called last, once reasonField is bound, because it calls setRequired on that field.
        updateControlsVisibility();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task exists only after a submit; cancel(true) allows a running background request to
        // be interrupted.
        if (reopenTask != null) {
            reopenTask.cancel(true);
        }
        presenter.cancel();
    }

    /**
     * Sends the reopening request (card number, resident flag, secret word, card sign, reason, in
     * this order) and then asks for the confirmation of the created document.
     */
    static class ReopenCardTask extends AsyncLoadTask<Object, Void, ReopenCardTask.Result> {

        ReopenCardTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<Result> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<Result> loadInBackground(Object... params) {
            // The second request uses the id of the document created by the first; Result pairs
            // the two for onReopenResult.
            IdDocument document = bankApi.requestCardReopening((String) params[0], (Boolean) params[1],
                    (String) params[2], (String) params[3], (String) params[4]);
            ConfirmationInfo confirmationInfo = bankApi.requestConfirmation(document.getId());
            return new TaskResult<>(new Result(document, confirmationInfo));
        }

        /**
         * The created document and its confirmation info.
         */
        static class Result {
            private final IdDocument document;
            private final ConfirmationInfo confirmationInfo;

            Result(IdDocument document, ConfirmationInfo confirmationInfo) {
                this.document = document;
                this.confirmationInfo = confirmationInfo;
            }

            public IdDocument getDocument() {
                return document;
            }

            public ConfirmationInfo getConfirmationInfo() {
                return confirmationInfo;
            }
        }
    }
}
