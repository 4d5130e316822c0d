/*
 * Turns a confirmation challenge and the server's answer to it into calls on a UI callback.
 * handleInfo stores the challenge in currentInfo and sends a prompt that depends on its type.
 * handleResult then reports success, a block or a retry prompt. The retry branches read
 * currentInfo, so handleInfo must run before handleResult.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import java.util.List;

public class ConfirmationPresenter3 {
    protected static final Logger log = LoggerManager.getLogger();

    private final Callback callback;

    /**
     * Last challenge passed to handleInfo; handleResult reuses its type and OTP tokens.
     */
    private ConfirmationInfo currentInfo;

    @Deprecated
    public ConfirmationPresenter3(Callback callback) {
        this.callback = callback;
    }

    public ConfirmationPresenter3(AutoConfirmCallback callback) {
        this.callback = callback;
    }


    public void handleInfo(ConfirmationInfo value) {
        this.currentInfo = value;
        // A NONE challenge needs no user input: an AutoConfirmCallback gets onAutoConfirm, and a
        // plain Callback is told the action is confirmed.
        if (value.getType() == ConfirmationType.NONE) {
            if (callback instanceof AutoConfirmCallback) {
                ((AutoConfirmCallback) callback).onAutoConfirm();
            } else {
                callback.onConfirmed();
            }
        } else if (value.getType() == ConfirmationType.NOTIFY) {
            // NOTIFY and KSK prompts share one string resource, filled with the challenge text and
            // the number of attempts left.
            callback.onNotify(MyApplication.getInstance().getString(R.string.confirmation_attempt, value.getText(), value.getLeftAttempts()));
        } else if (value.getType() == ConfirmationType.KSK) {
            callback.onKskPrompt(MyApplication.getInstance().getString(R.string.confirmation_attempt, value.getText(), value.getLeftAttempts()));
        } else if (value.getType() == ConfirmationType.OTP_TOKEN) {
            callback.onOtpTokens(value.getTokens(), value.getTokenMessage(), value.getText());
        } else {
            callback.onError(MyApplication.getInstance().getString(R.string.confirmation_not_supported));
        }
    }


    public void handleResult(ConfirmationResult result) {
        // Success is checked first, then a block with a target, so a block is reported even when
        // attempts remain.
        if (result.isSuccess()) {
            callback.onConfirmed();
        } else if (result.getBlockingInfo() != null && result.getBlockingInfo().getTarget() != null) {
            if (result.getBlockingInfo().getTimeout() != null) {
                // When a timeout is present, the blocked message ends with the unblock time in
                // dd.MM.yyyy HH:mm form.
                DateFormatter formatter = new DateFormatter("dd.MM.yyyy HH:mm", false);
                callback.onBlocked("Пользователь заблокирован. Разблокировка: " + formatter.format(result.getBlockingInfo().getTimeout()));
            } else {
                callback.onBlocked("Пользователь заблокирован.");
            }
        } else if (this.currentInfo.getType() == ConfirmationType.NOTIFY) {
            String text;
            // With zero or fewer attempts left, only the message and a period are shown.
            if (result.getLeftAttempts() > 0) {
                text = String.format("%s. Осталось попыток: %d", result.getMessage(), result.getLeftAttempts());
            } else {
                text = String.format("%s.", result.getMessage());
            }
            callback.onNotify(text);
        } else if (this.currentInfo.getType() == ConfirmationType.KSK) {
            // Each part is added only when present, so an empty message and zero attempts give an
            // empty prompt. A message "Bad code" with 2 attempts gives "Bad code. " followed by
            // the attempts-left text and 2.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(result.getMessage())) {
                builder.append(String.format("%s. ", result.getMessage()));
            }
            if (result.getLeftAttempts() > 0) {
                builder.append(String.format("Осталось попыток: %d", result.getLeftAttempts()));
            }
            callback.onKskPrompt(builder.toString());
        } else if (currentInfo.getType() == ConfirmationType.OTP_TOKEN) {
            // The tokens and token message come from the stored challenge, and the result message
            // replaces the original text.
            callback.onOtpTokens(currentInfo.getTokens(), currentInfo.getTokenMessage(), result.getMessage());
        } else {
            callback.onError(result.getMessage());
        }
    }

    public interface Callback {
        void onConfirmed();

        void onBlocked(String message);

        void onKskPrompt(String message);

        void onOtpTokens(List<ConfirmationInfo.Token> tokens, String tokenMessage, String message);

        void onNotify(String text);

        void onError(String message);
    }

    /**
     * Used when a NONE challenge should be handled apart from a confirmed result.
     */
    public interface AutoConfirmCallback extends Callback {
        void onAutoConfirm();
    }
}
