/*
 * Starts a coroutine from a block with a receiver and a completion continuation. Its first
 * resumption is dispatched through the context's interceptor with cancellation support. Any
 * throwable raised while starting is passed to completion as a failure and then rethrown.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutinesKt {
    /**
     * Completion sees the failure before the caller does; the same exception is then thrown.
     */
    private static final void resumeWithException(Continuation<?> completion, Throwable exception) throws Throwable {
        Result.Companion companion = Result.Companion;
        completion.resumeWith(ResultKt.createFailure(exception));
        throw exception;
    }

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) throws Throwable {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable exception) {
            resumeWithException(completion, exception);
        }
    }

    public static void startCoroutine$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object marker) throws Throwable {
        // Default-argument bridge: when bit value 4 is set in mask, onCancellation is nulled
        // before delegating.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutine(block, receiver, completion, onCancellation);
    }
}
