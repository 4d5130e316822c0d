package unnamed;

/**
 * Stateless singleton that routes every failure to TaskFailureHandler.
 */
final class ErrorCallback implements FailureListener {
    private static final ErrorCallback INSTANCE = new ErrorCallback();

    private ErrorCallback() {
    }

    public static FailureListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onFailure(Exception exc) {
        TaskFailureHandler.handleFailure(exc);
    }
}
