/*
 * Unchecked exception that carries a display message, a numeric code, the attempts left and a
 * warning flag; the message can be replaced after construction.
 */
package unnamed;

/**
 * Error reported by ApiClient: the text to show, the server's error code (or one of the session
 * codes 10000-10004), the attempts left and whether it is only a warning.
 */
public class ServerException extends RuntimeException {
    private String messageText;
    private int code;
    /**
     * Null until setLeftAttempts is called; neither constructor sets it.
     */
    private Integer leftAttempts;
    private boolean warning;

    public ServerException() {
    }

    public ServerException(String messageText, int code, boolean warning, Throwable cause) {
        super(messageText, cause);
        this.messageText = messageText;
        this.code = code;
        this.warning = warning;
    }

    /**
     * Returns messageText rather than the message given to super, so setMessageText changes what
     * callers see. The no-argument constructor leaves the message null and the code 0.
     */
    @Override
    public String getMessage() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public int getCode() {
        return code;
    }

    public Integer getLeftAttempts() {
        return leftAttempts;
    }

    public void setLeftAttempts(Integer leftAttempts) {
        this.leftAttempts = leftAttempts;
    }

    public boolean isWarning() {
        return warning;
    }
}
