/*
 * Drives a password-change screen in three network steps. load() reads the stored username and
 * fetches a ChangePasswordModel that carries the salt and hash algorithm. submit() takes the old
 * and new passwords from the view, validates them against that model, hashes the new password and
 * sends it. A reply may carry confirmation info, which goes to ConfirmationPresenter3, and its
 * callbacks route prompts, errors and completion back to the view. The presenter keeps username,
 * oldPassword, docId and confirmationInfo between steps, so load must finish before submit, and
 * submit must succeed before any resend.
 */
package unnamed;

import android.app.Activity;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.ChangePasswordConfirmationInfo;
import com.renteto.isimplemobile.model.ChangePasswordConfirmationResult;
import com.renteto.isimplemobile.model.ChangePasswordModel;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class ChangePasswordPresenter {
    /**
     * The code casts this host to Activity to read string resources, so in practice it must be an
     * Activity.
     */
    private final ScreenHost context;
    protected final ChangePasswordView view;
    protected String oldPassword;
    private String newPassword;
    private String username;
    protected Long docId;

    private ConfirmationInfo confirmationInfo;

    private ChangePasswordModel changePasswordModel;
    private final MyApplication app = MyApplication.getInstance();
    private LoadChangePasswordModelTask loadTask;
    private ChangePasswordTask changePasswordTask;
    protected ConfirmChangePasswordTask confirmationTask;
    private final ConfirmationPresenter3 confirmationController;

    public ChangePasswordPresenter(ChangePasswordView view, ScreenHost context) {
        this.view = view;
        this.context = context;
        // The callbacks map confirmation outcomes onto the view; only a blocked outcome also
        // closes the screen.
        this.confirmationController = new ConfirmationPresenter3(new ConfirmationPresenter3.Callback() {
            @Override
            public void onConfirmed() {
                // Despite its name, hideLoading tells the view the password was changed.
                ChangePasswordPresenter.this.hideLoading();
            }

            @Override
            public void onBlocked(String message) {
                ChangePasswordPresenter.this.view.showError(message);
                ChangePasswordPresenter.this.context.finishScreen();
            }

            @Override
            public void onKskPrompt(String keyIndex) {
                ChangePasswordPresenter.this.view.showKskPrompt(keyIndex);
            }

            @Override
            public void onOtpTokens(List<ConfirmationInfo.Token> tokens, String id, String hint) {
                ChangePasswordPresenter.this.view.showOtpTokens(tokens, id, hint);
            }

            @Override
            public void onNotify(String targetMask) {
                ChangePasswordPresenter.this.view.showNotify(targetMask);
            }

            @Override
            public void onError(String message) {
                ChangePasswordPresenter.this.view.showError(message);
            }
        });
    }

    /**
     * Requires changePasswordModel from a successful load. Only the salted hash, the salt and the
     * algorithm name are sent. The request itself is authenticated with the username and the old
     * password. If the algorithm is unknown, a fixed error is shown and the task is created but
     * never executed.
     */
    private void hashPassword() {
        this.changePasswordTask = new ChangePasswordTask(this.buildRequest(),
                this.view.getProgressView(), result -> onConfirmationInfoLoaded(result));
        try {
            changePasswordTask.execute(new ChangePasswordTask.Params(
                    PasswordHasherFactory.forAlgorithm(changePasswordModel.getHashPasswordAlg()).computeEncoded(newPassword, changePasswordModel.getSaltPassword()),
                    changePasswordModel.getSaltPassword(), changePasswordModel.getHashPasswordAlg()));
        } catch (NoSuchAlgorithmException e) {
            this.view.showError("Возникла ошибка при создании пароля");
        }
    }

    private void fetchConfirmationTypes() {
        loadTask = new LoadChangePasswordModelTask(MyApplication.getInstance().createRequest(),
                this.view.getProgressView(), result -> onChangePasswordModelLoaded(result));
        loadTask.execute();
    }

    /**
     * The confirmation type stored by the last submit decides which view field supplies the code.
     * OTP also sends a device id. For any other type the task is created but nothing is executed.
     */
    private void requestConfirmation() {
        this.confirmationTask = new ConfirmChangePasswordTask(
                this.buildRequest(), this.view.getProgressView(),
                result -> this.onConfirmationResultLoaded(result));
        if (confirmationInfo.getType() == ConfirmationType.NOTIFY) {
            this.confirmationTask.execute(
                    new ConfirmChangePasswordTask.Params(docId, view.getNotifyConfirmation().getCode(), confirmationInfo.getType()));
        } else if (confirmationInfo.getType() == ConfirmationType.KSK) {
            this.confirmationTask.execute(new ConfirmChangePasswordTask.Params(docId, this.view.getKskConfirmation().getCode(),
                    this.confirmationInfo.getType()));
        } else if (confirmationInfo.getType() == ConfirmationType.OTP_TOKEN) {
            this.confirmationTask.execute(new ConfirmChangePasswordTask.Params(docId,
                            this.view.getOtpConfirmation().getCode(), this.confirmationInfo.getType(),
                            this.view.getOtpConfirmation().getDeviceId()));
        }
    }

    /**
     * Shared by the onConfirmed callback. A null confirmation path in handleConfirmationInfo calls
     * the same view method directly.
     */
    private void hideLoading() {
        this.view.onPasswordChanged();
    }

    /**
     * Validation reads all three fields from the view again, including the confirmation field that
     * submit does not store.
     */
    private boolean validatePassword() {
        PasswordValidator.ValidationResult result =
                PasswordValidator.validatePasswordChange(changePasswordModel,
                        this.view.getOldPassword(), this.view.getNewPassword(), this.view.getPasswordConfirmation());
        if (result.isValid()) return true;
        view.showValidationError(result);
        return false;
    }

    /**
     * Error codes 1010 and 1030 both mean a wrong old password. For example, code 1030 shows
     * R.string.wrong_old_password, while code 500 shows the server's own message.
     */
    private void onConfirmationInfoLoaded(TaskResult result) {
        if (result.isSuccess()) {
            // Stored so that later resend calls can reuse the same document and confirmation type.
            this.confirmationInfo = ((ChangePasswordConfirmationInfo) result.getResult()).getConfirmationInfo();
            this.docId = ((ChangePasswordConfirmationInfo) result.getResult()).getDocId();
            this.handleConfirmationInfo(
                    ((ChangePasswordConfirmationInfo) result.getResult()).getConfirmationInfo());
        } else if (result.getErrorCode() != 1010 && result.getErrorCode() != 1030) {
            this.view.showError(result.getMessage());
        } else {
            this.view.showError(((Activity) this.context).getString(R.string.wrong_old_password));
        }
    }

    /**
     * Unlike the submit step, only code 1010 maps to the wrong-old-password text here. On any
     * failure the model stays unset.
     */
    private void onChangePasswordModelLoaded(TaskResult result) {
        if (result.isSuccess()) {
            this.changePasswordModel = (ChangePasswordModel) result.getResult();
        } else if (result.getErrorCode() == 1010) {
            this.view.showError(((Activity) this.context).getString(R.string.wrong_old_password));
        } else {
            this.view.showError(result.getMessage());
        }
    }

    private void onConfirmationResultLoaded(TaskResult result) {
        if (result.isSuccess()) {
            // The controller decides the outcome and reports it through the callbacks set up in
            // the constructor.
            confirmationController.handleResult(((ChangePasswordConfirmationResult) result.getResult()).getConfirmationResult());
        } else {
            this.view.showError(result.getMessage());
        }
    }

    /**
     * Uses the username from load and the oldPassword captured by submit, so both must already be
     * set.
     */
    protected BankApi buildRequest() {
        return this.app.createRequestWithCredentials(username, oldPassword);
    }

    /**
     * A null info means the server needs no confirmation, so the change is reported as done at
     * once.
     */
    protected void handleConfirmationInfo(ConfirmationInfo confirmationInfo) {
        if (confirmationInfo == null) {
            this.view.onPasswordChanged();
        } else {
            confirmationController.handleInfo(confirmationInfo);
        }
    }

    public void submit() {
        oldPassword = this.view.getOldPassword();
        newPassword = this.view.getNewPassword();
        // Hashing and sending happen only when validation passes. Otherwise the view shows the
        // validation result.
        if (validatePassword()) {
            hashPassword();
        }
    }

    public void load() {
        username = this.app.getPreferences().getUsername();
        fetchConfirmationTypes();
    }

    /**
     * Each task field is set only when its step starts, so the null checks skip steps that never
     * ran. cancel(true) allows interrupting a running task.
     */
    public void cancelTasks() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (changePasswordTask != null) {
            changePasswordTask.cancel(true);
        }
        if (confirmationTask != null) {
            confirmationTask.cancel(true);
        }
    }

    /**
     * All three resend methods do the same thing. The stored confirmation type, not the method
     * called, selects the code that is sent.
     */
    public void resendNotify() {
        requestConfirmation();
    }

    public void resendKsk() {
        requestConfirmation();
    }

    public void resendOtp() {
        requestConfirmation();
    }
}
