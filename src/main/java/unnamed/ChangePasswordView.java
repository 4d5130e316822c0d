/*
 * Serves as the presenter's view: it keeps the passwords and confirmation codes the user gives in
 * fields, and the presenter reads them back through the getters after each submit or resend call.
 * Steps, first the form and then the OTP screen, swap into one container under one tag with this
 * fragment as their target. Code prompts are dialogs targeted the same way.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.app.KskConfirmationData;
import com.renteto.isimplemobile.model.app.NotifyConfirmationData;
import com.renteto.isimplemobile.model.app.OtpConfirmationData;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;

import java.util.List;

/**
 * The password change screen that ChangePasswordPresenter drives: the old, new and repeated
 * password on ChangePasswordFragment, then the confirmation code the server asks for (a code
 * dialog, or the OTP token screen). Opened from the settings and, for an expired password, from
 * the login screen; a changed password closes it.
 */
public class ChangePasswordView extends Fragment implements SelectionListener, ResendConfirmationDialog.ResendListener, OtpConfirmationListener {
    private static final String FORM_TAG = "ChangePasswordForm";

    /**
     * Created in onCreate and loaded at once, so it exists before any view callback reaches it.
     */
    private ChangePasswordPresenter presenter;
    private String oldPassword;
    private String newPassword;
    private String confirmation;
    private NotifyConfirmationData notifyConfirmation;
    private KskConfirmationData kskConfirmation;
    private OtpConfirmationData otpConfirmation;

    public static Fragment newInstance() {
        return new ChangePasswordView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must implement ScreenHost; otherwise the cast throws ClassCastException.
        presenter = new ChangePasswordPresenter(this, (ScreenHost) getActivity());
        presenter.load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checking the tag keeps a recreated view from adding a second form over a restored step;
        // an OTP step shown earlier carries the same tag, so it is kept.
        if (getParentFragmentManager().findFragmentByTag(FORM_TAG) == null) {
            showStep(ChangePasswordFragment.newInstance());
        }
    }

    /**
     * The steps live in this screen's fragment manager, as their target must, and leave with it.
     */
    @Override
    public void onDestroyView() {
        Fragment step = getParentFragmentManager().findFragmentById(R.id.change_password_container);
        if (step != null) {
            // commitAllowingStateLoss lets the removal go through even after the state has been
            // saved.
            getParentFragmentManager().beginTransaction().remove(step).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.cancelTasks();
        super.onDestroy();
    }

    private void showStep(Fragment step) {
        // The target lets the step report back through this fragment's listener methods.
        step.setTargetFragment(this, 0);
        getParentFragmentManager().beginTransaction().replace(R.id.change_password_container, step, FORM_TAG).commit();
    }

    /**
     * The form's old, new and repeated password.
     */
    @Override
    public void onSelected(String oldPassword, String newPassword, String confirmation) {
        // Stored before submit, because the presenter fetches them through the getters.
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmation = confirmation;
        presenter.submit();
    }

    public ProgressView getProgressView() {
        // Each call returns a new ActivityHost over the current activity.
        return new ActivityHost(getActivity(), false);
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getPasswordConfirmation() {
        return confirmation;
    }

    public NotifyConfirmationData getNotifyConfirmation() {
        return notifyConfirmation;
    }

    public KskConfirmationData getKskConfirmation() {
        return kskConfirmation;
    }

    public OtpConfirmationData getOtpConfirmation() {
        return otpConfirmation;
    }

    public void showError(String message) {
        ErrorDialogFactory.create(message).show(getParentFragmentManager(), DialogTags.ERROR_DIALOG);
    }

    public void showValidationError(PasswordValidator.ValidationResult result) {
        // Only the activity and the result are passed; the validator's other four arguments are
        // null.
        PasswordValidator.showErrors(getActivity(), result, null, null, null, null);
    }

    public void showNotify(String text) {
        showCodeDialog(text);
    }

    public void showKskPrompt(String text) {
        showCodeDialog(text);
    }

    private void showCodeDialog(String text) {
        // One dialog serves both the notify and the KSK prompt; only the text differs.
        DialogFragment dialog = ResendConfirmationDialog.newInstanceWithoutAttempts(text, null);
        dialog.setTargetFragment(this, 0);
        dialog.show(getParentFragmentManager(), "ResendConfirmationDialog");
    }

    public void showOtpTokens(List<ConfirmationInfo.Token> tokens, String tokenMessage, String text) {
        // The OTP screen replaces the form in the same container and under the same tag.
        showStep(OtpConfirmationFragment.newInstance(tokens, tokenMessage, text));
    }

    /**
     * The session goes on with the new password; the screen closes.
     */
    public void onPasswordChanged() {
        MyApplication app = MyApplication.getInstance();
        // With the PIN enabled, the application's stored password is not replaced.
        if (!app.getPreferences().isPinEnabled()) {
            app.setPassword(newPassword);
        }
        Toast.makeText(getActivity(), R.string.password_changed, Toast.LENGTH_LONG).show();
        ((ScreenHost) getActivity()).finishScreen();
    }

    @Override
    public void onInputConfirmed(int targetRequestCode, String code) {
        // The single code entered is stored as both the notify and the KSK confirmation data
        // before the presenter sends again.
        notifyConfirmation = new NotifyConfirmationData(code);
        kskConfirmation = new KskConfirmationData(code);
        presenter.resendNotify();
    }

    /**
     * A new code: the new password is sent again.
     */
    @Override
    public void onResendRequested(int targetRequestCode) {
        presenter.submit();
    }

    /**
     * Cancelling the code dialog changes nothing; the entered passwords stay for a later submit.
     */
    @Override
    public void onCancelled(int targetRequestCode) {
    }

    @Override
    public void onOtpConfirmationResult(OtpConfirmationData data, int requestCode) {
        // Kept so the presenter can read it through getOtpConfirmation when it resends.
        otpConfirmation = data;
        presenter.resendOtp();
    }
}
