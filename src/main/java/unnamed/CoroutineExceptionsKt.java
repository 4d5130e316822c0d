/*
 * Sends an exception raised in a coroutine to the context's CoroutineExceptionHandler when one is
 * installed, and otherwise to the library's uncaught-exception path; combineExceptions covers the
 * case where the handler itself fails.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt;

public final class CoroutineExceptionsKt {

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }

        } catch (Throwable handlerException) {
            CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, combineExceptions(exception, handlerException));
            return;
        }

        CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }

    public static final Throwable combineExceptions(Throwable originalException, Throwable thrownException) {
        // A handler that rethrows the same exception passes it on unwrapped; otherwise the
        // handler's exception becomes the cause and the original is attached as suppressed.
        if (originalException == thrownException) return originalException;
        RuntimeException result = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        ExceptionsKt.addSuppressed(result, originalException);
        return result;
    }
}
