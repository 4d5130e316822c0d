/*
 * Checked exception holding a Status, whose message is the status code, a colon and the status
 * message.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * 基类，用于可检测的异常，这些异常携带Status对象并依赖于Android统一错误代码系统来传达失败原因。这些异常主要由Play服务在
 * Task API中引发；也可以在消耗其他Play服务AP的代码中引发。
 */
public class StatusError extends Exception {

    @Deprecated
    protected final Status status;

    /**
     * 创建基于指定状态的异常。
     *
     * @param status 状态对象，其状态码和状态消息用于构造异常消息。
     */
    public StatusError(Status status) {
        super(formatMessage(status));
        this.status = status;
    }

    @SuppressWarnings("deprecation")
    private static String formatMessage(Status intent) {
        // A null status message becomes empty, so code 8 with no message reads "8: ".
        String message = intent.getStatusMessage() != null ? intent.getStatusMessage() : "";
        // 13 plus the message length is only the builder's initial capacity.
        return new StringBuilder(13 + String.valueOf(message).length()).append(intent.getStatusCode()).append(": ").append(message).toString();
    }

    /**
     * 获取与此异常关联的状态。
     */
    public Status getStatus() {
        return status;
    }
}
