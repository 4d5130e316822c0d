package unnamed;

public final class CoroutineExceptionsKt {

    /**
     * Sends the exception to the context's handler if one exists, otherwise to the global handler.
     * If the handler itself throws, both exceptions go to the global handler.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }

        } catch (Throwable handlerException) {
            GlobalExceptionHandler.handle(context, combineExceptions(exception, handlerException));
            return;
        }

        GlobalExceptionHandler.handle(context, exception);
    }

    public static final Throwable combineExceptions(Throwable originalException, Throwable thrownException) {
        // Stops the same throwable from being wrapped around and suppressed onto itself.
        if (originalException == thrownException) return originalException;
        RuntimeException result = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        ThrowableUtils.addSuppressed(result, originalException);
        return result;
    }
}
