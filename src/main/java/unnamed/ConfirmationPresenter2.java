/*
 * Drives one confirmation step between a view and the bank. setInfo stores the confirmation info
 * and passes it to ConfirmationPresenter3, whose callbacks route each outcome to a dialog or an
 * error on the ConfirmationContract view. retry, resend and reconfirm each start a
 * ConfirmationTask3 with the user's id and the code the view holds for the stored type. The task's
 * result goes back through ConfirmationPresenter3.handleResult. setInfo must run before any of
 * those three, since requestConfirmation reads the type from info.
 */
package unnamed;

import android.os.AsyncTask;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;

import java.util.List;

public class ConfirmationPresenter2 {
    private final ConfirmationContract provider;
    private final DocumentIdProvider user;
    private final ConfirmationPresenter3 callbacks;
    /**
     * Created once per presenter from the application and shared by every task the presenter
     * starts.
     */
    private final BankApi service = MyApplication.getInstance().createRequest();
    private ConfirmationInfo info;
    /**
     * Holds only the most recently started task, so cancel reaches just that one.
     */
    private ConfirmationTask3 task;

    public ConfirmationPresenter2(DocumentIdProvider user, ConfirmationContract provider) {
        this.user = user;
        this.provider = provider;
        // Each outcome maps onto one view call; blocked statuses and plain errors both end in
        // showError.
        this.callbacks = new ConfirmationPresenter3(new ConfirmationPresenter3.Callback() {
            public void onNotify(String devToken) {
                ConfirmationPresenter2.this.provider.showNotifyDialog(devToken);
            }

            public void onOtpTokens(List<ConfirmationInfo.Token> tokens, String deviceId, String channelToken) {
                ConfirmationPresenter2.this.provider.showTokenDialog(tokens, deviceId, channelToken);
            }

            public void onBlocked(String status) {
                ConfirmationPresenter2.this.provider.showError(status);
            }

            public void onKskPrompt(String reason) {
                ConfirmationPresenter2.this.provider.showKskDialog(reason);
            }

            public void onError(String message) {
                ConfirmationPresenter2.this.provider.showError(message);
            }

            public void onConfirmed() {
                ConfirmationPresenter2.this.provider.showSuccessDialog();
            }
        });
    }

    private void requestConfirmation() {
        task = new ConfirmationTask3(this.service, provider.createErrorHandler(), new OnCompleteListener<ConfirmationResult>() {
            public void onComplete(TaskResult<ConfirmationResult> confirmRes) {
                // A failed task bypasses ConfirmationPresenter3 and shows its message straight on
                // the view.
                if (confirmRes.isSuccess()) {
                    callbacks.handleResult(confirmRes.getResult());
                } else {
                    provider.showError(confirmRes.getMessage());
                }
            }
        });

        // The code comes from the view's data for the stored type, and OTP tokens also send the
        // device id; for any other type the new task is created but never executed.
        if (info.getType() == ConfirmationType.NOTIFY) {
            task.execute(new ConfirmationTask3.ConfirmationParams(
                    Long.toString(user.getId()), provider.getNotifyData().getCode(),
                    ConfirmationType.NOTIFY
            ));
        } else if (info.getType() == ConfirmationType.KSK) {
            task.execute(new ConfirmationTask3.ConfirmationParams(
                    Long.toString(user.getId()), provider.getKskData().getCode(),
                    ConfirmationType.KSK
            ));
        } else if (info.getType() == ConfirmationType.OTP_TOKEN) {
            task.execute(new ConfirmationTask3.ConfirmationParams(
                    Long.toString(user.getId()), provider.getOtpData().getCode(),
                    ConfirmationType.OTP_TOKEN, provider.getOtpData().getDeviceId()
            ));
        }
    }

    public void cancel() {
        // Reads the field once into a local so the null check and the cancel act on the same task.
        AsyncTask task = this.task;
        if (task != null)
            task.cancel(true);
    }

    public void retry() {
        requestConfirmation();
    }

    public void resend() {
        requestConfirmation();
    }

    public void reconfirm() {
        requestConfirmation();
    }

    public void setInfo(ConfirmationInfo info) {
        this.info = info;
        callbacks.handleInfo(info);
    }

    public static class UserData implements DocumentIdProvider {
        private String idText;
        private boolean enabled;

        public void setIdText(String idText) {
            this.idText = idText;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * A null or blank id text gives null; any other text goes to Long.parseLong as is, so "42"
         * gives 42, while " 42 " or "abc" throw NumberFormatException.
         */
        @Override
        public Long getId() {
            if (idText == null || idText.trim().length() == 0)
                return null;
            return Long.parseLong(idText);
        }
    }
}
