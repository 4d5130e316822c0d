/*
 * Carries a background task's value or its error code, type and message; success is decided from
 * the error fields alone.
 */
package unnamed;

import android.text.TextUtils;

public class TaskResult<TResult> {
    private int errorCode;
    private int errorType;
    private String message;
    private Integer extraCode;
    private TResult result;

    public TaskResult(TResult result) {
        this.result = result;
    }

    public TaskResult(final int errorCode, final int errorType, final String msg, final Integer extraCode) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.message = msg;
        this.extraCode = extraCode;
    }

    public TaskResult(final int errorCode, final int errorType, final String msg) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.message = msg;
    }

    public TaskResult() {
    }

    public TResult getResult() {
        return this.result;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Success needs code 0 and an empty or null message, so new TaskResult<>(0, 1, "Timeout")
     * fails, while an error built with code 0 and no message counts as success.
     */
    public boolean isSuccess() {
        return errorCode == 0 && TextUtils.isEmpty(message);
    }

    /**
     * Error type 2 marks a retryable failure; the value and empty constructors leave the type at
     * 0.
     */
    public boolean isRetryable() {
        return errorType == 2;
    }
}
