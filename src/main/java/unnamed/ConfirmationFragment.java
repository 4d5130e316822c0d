/*
 * Shows confirmation dialogs, gathers what they return and hands it to a presenter, which reads it
 * back through the getters. Each dialog targets this fragment. Its request code lets onCodeEntered
 * decide which data object to build and which presenter call to make. OTP data arrives through
 * onOtpConfirmed and triggers reconfirm. Form inputs are shown, hidden, disabled or made required
 * according to the set of enabled document setting names.
 */
package unnamed;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.components.form.FormInputControl;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConfirmationFragment extends Fragment implements ConfirmationContract, ConfirmationDialogFragment.ConfirmListener,
        TokenDialog.TokenDialogListener, SimpleDialogFragment.DialogActionListener, WarningDialog.WarningDialogListener {
    protected View placeholderView;
    protected SwitchCompat switchControl;
    protected ViewGroup formContainer;
    protected Set<String> enabledDocumentNames = new HashSet<>();
    protected FormInputControl cardSignInput;
    protected FormInputControl secretWordInput;
    protected ConfirmationPresenter2 presenter;
    protected ConfirmationRequest params;
    private NotifyConfirmationData notifyData;
    private OtpConfirmationData otpData;
    private KskConfirmationData kskData;

    /**
     * Keeps the names of settings whose boolean value is true, and a null or empty list gives an
     * empty set. For example, CARD_SIGN=true and SECRET_WORD=false give {CARD_SIGN}, and a
     * repeated name appears once.
     */
    public static HashSet<String> documentNamesFrom(ArrayList<DocumentSetting> settings) {
        HashSet<String> documentNames = new HashSet<>();
        if (settings != null && !settings.isEmpty()) {
            for (DocumentSetting setting : settings) {
                if (setting == null) {
                    continue;
                }
                if (setting.getBooleanValue()) {
                    documentNames.add(setting.getName());
                }
            }
        }
        return documentNames;
    }

    @Override
    public void onConfirm() {
        params.setRequired(true);
    }

    @Override
    public void onOtpConfirmed(final OtpConfirmationData data) {
        // Stored before reconfirm() so the presenter can read it through getOtpData().
        otpData = data;
        presenter.reconfirm();
    }

    @Override
    public void onDialogClosed() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void showError(String message) {
        BlockingReasonDialogFactory.createWithMessage(message)
                .show(getFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    @Override
    public ProgressView createErrorHandler() {
        return new ActivityProgressView((ProgressActivity) getActivity());
    }

    protected void updateControlsVisibility() {
        // With no enabled names the inputs keep their current state instead of being hidden.
        if (enabledDocumentNames == null || enabledDocumentNames.isEmpty()) {
            return;
        }
        if (cardSignInput != null) {
            // The read-only name only disables the input, and visibility depends on CARD_SIGN
            // alone. So {CARD_SIGN, CARD_SIGN_READ_ONLY} shows it disabled.
            cardSignInput.setEnabled(!enabledDocumentNames.contains("CARD_SIGN_READ_ONLY"));
            cardSignInput.setVisibility(enabledDocumentNames.contains("CARD_SIGN") ? View.VISIBLE : View.GONE);
        }
        if (secretWordInput != null) {
            // Visibility and the required flag move together, so the secret word is required
            // exactly when it is shown.
            boolean visible = enabledDocumentNames.contains("SECRET_WORD");
            secretWordInput.setVisibility(visible ? View.VISIBLE : View.GONE);
            secretWordInput.setRequired(visible);
        }
    }

    @Override
    public NotifyConfirmationData getNotifyData() {
        return notifyData;
    }

    protected boolean isFormValid() {
        boolean isValid = true;
        // A fragment without a form container always counts as valid.
        if (formContainer == null) {
            return true;
        }
        // Checks every direct child without stopping at the first failure, so isValid() runs on
        // each visible ValidatedView. Views marked GONE and other view types are skipped.
        for (int i = 0; i < formContainer.getChildCount(); i++) {
            final View childAt = formContainer.getChildAt(i);
            if (childAt instanceof ValidatedView
                    && childAt.getVisibility() != View.GONE
                    && !((ValidatedView) childAt).isValid()) {
                isValid = false;
            }
        }

        return isValid;
    }

    @Override
    public void showSuccessDialog() {
        // Needs params to be set, because the dialog shows its code and secret.
        SimpleDialogFragment d = SimpleDialogFragment.newInstance(params.getCode(), params.getSecret(),
                getString(R.string.form_action_complete)
        );
        // Request code 0 is shared with the token and warning dialogs, which do not go through
        // onCodeEntered.
        d.setTargetFragment(this, 0);
        d.show(getFragmentManager(), "SUCCESS_DIALOG");
    }

    @Override
    public OtpConfirmationData getOtpData() {
        return otpData;
    }

    @Override
    public KskConfirmationData getKskData() {
        return kskData;
    }

    @Override
    public void showNotifyDialog(String number) {
        // The null second argument is cast to String, and the empty tag means this dialog cannot
        // be found by tag later.
        DialogFragment fragment = ConfirmationDialogFragment.newInstance(number, (String) null);
        fragment.setTargetFragment(this, 1);
        fragment.show(getFragmentManager(), "");
    }

    @Override
    public void showTokenDialog(List<ConfirmationInfo.Token> tokens, String code, String secret) {
        DialogFragment dialogFragment = TokenDialog.newInstance(tokens, code, secret);
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getFragmentManager(), "");

    }

    @Override
    public void showKskDialog(String number) {
        DialogFragment fragment = ConfirmationDialogFragment.newInstance(number, (String) null);
        fragment.setTargetFragment(this, 2);
        fragment.show(getFragmentManager(), "");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the superclass call removes every item already added to the menu, so no
        // options items are shown.
        menu.clear();
    }

    protected void showWarningDialog(String warningText) {
        DialogFragment d = WarningDialog.newInstance(warningText);
        d.setTargetFragment(this, 0);
        d.show(getFragmentManager(), "WarningDialog");
    }

    // type is the target request code: 1 for the notify dialog, 2 for the KSK dialog
    @Override
    public void onCodeEntered(int type, String code) {
        // Each data object is stored before its presenter call so the presenter can read it
        // through the matching getter.
        if (type == 1) {
            notifyData = new NotifyConfirmationData(code);
            presenter.resend();
        } else if (type == 2) {
            kskData = new KskConfirmationData(code);
            presenter.retry();

        }
    }

    /**
     * Carries the document id text, plus the code and secret shown in the success dialog. It also
     * holds the required flag that onConfirm sets.
     */
    public class ConfirmationRequest implements DocumentIdProvider {
        private String idText;
        private String code;
        private String secret;
        private boolean required;

        public String getSecret() {
            return secret;
        }

        public String getCode() {
            return code;
        }

        public void setIdText(String idText) {
            this.idText = idText;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Override
        public Long getId() {
            // Null or empty id text gives a null id, while other text that is not a number makes
            // parseLong throw NumberFormatException.
            if (TextUtils.isEmpty(idText)) {
                return null;
            }
            return Long.parseLong(idText);
        }
    }
}
