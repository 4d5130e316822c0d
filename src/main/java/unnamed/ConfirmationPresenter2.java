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
    private final ConfirmationHandler callbacks;
    private final BankApi service = MyApplication.getInstance().createRequest();
    private ConfirmationInfo info;
    private ConfirmTask task;

    public ConfirmationPresenter2(DocumentIdProvider user, ConfirmationContract provider) {
        this.user = user;
        this.provider = provider;
        this.callbacks = new ConfirmationHandler(new ConfirmationHandler.Listener() {
            public void onTokenReceived(String devToken) {
                ConfirmationPresenter2.this.provider.showToken(devToken);
            }

            public void onTokenListReceived(List<ConfirmationInfo.Token> tokens, String deviceId, String channelToken) {
                ConfirmationPresenter2.this.provider.showTokenList(tokens, deviceId, channelToken);
            }

            public void onFailed(String status) {
                ConfirmationPresenter2.this.provider.showError(status);
            }

            public void onDeclined(String reason) {
                ConfirmationPresenter2.this.provider.showDeclined(reason);
            }

            public void onError(String message) {
                ConfirmationPresenter2.this.provider.showError(message);
            }

            public void onConfirmed() {
                ConfirmationPresenter2.this.provider.showConfirmed();
            }
        });
    }

    /**
     * Builds a new task on every call, since an AsyncTask can run only once. info must be set
     * through setInfo first, or getType throws.
     */
    private void requestConfirmation() {
        task = new ConfirmTask(this.service, provider.getHost(), new OnCompleteListener<ConfirmationResult>() {
            public void onComplete(LoadResult<ConfirmationResult> confirmRes) {
                if (confirmRes.isSuccess()) {
                    callbacks.handleResult(confirmRes.getData());
                } else {
                    provider.showError(confirmRes.getError());
                }
            }
        });

        // A type other than these three creates the task but never executes it, so no callback
        // fires.
        if (info.getType() == ConfirmationType.NOTIFY) {
            task.execute(new ConfirmTask.Params(
                    Long.toString(user.getId()), provider.getNotifyCodeInput().getCode(),
                    ConfirmationType.NOTIFY
            ));
        } else if (info.getType() == ConfirmationType.KSK) {
            task.execute(new ConfirmTask.Params(
                    Long.toString(user.getId()), provider.getKskCodeInput().getCode(),
                    ConfirmationType.KSK
            ));
        } else if (info.getType() == ConfirmationType.OTP_TOKEN) {
            // Only OTP confirmation sends a device id.
            task.execute(new ConfirmTask.Params(
                    Long.toString(user.getId()), provider.getOtpCodeInput().getCode(),
                    ConfirmationType.OTP_TOKEN, provider.getOtpCodeInput().getDeviceId()
            ));
        }
    }

    public void cancel() {
        // Reads the field into a local so the null check and cancel use the same task.
        AsyncTask task = this.task;
        if (task != null)
            task.cancel(true);
    }

    /**
     * retry, resend and reconfirm all send the same request again.
     */
    public void retry() {
        requestConfirmation();
    }

    public void resend() {
        requestConfirmation();
    }

    public void reconfirm() {
        requestConfirmation();
    }

    /**
     * Forwards the info to the handler straight away as well as storing it for later requests.
     */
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

        @Override
        public Long getId() {
            // Returns null for a null, empty or whitespace-only id. Any other non-numeric text
            // makes parseLong throw NumberFormatException.
            if (idText == null || idText.trim().length() == 0)
                return null;
            return Long.parseLong(idText);
        }
    }
}
