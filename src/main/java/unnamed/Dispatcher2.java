/*
 * Base for coroutine dispatchers that acts as the context's ContinuationInterceptor: it wraps each
 * continuation in a DispatchedContinuation bound to this dispatcher and releases it again later,
 * while subclasses decide in dispatch where a block runs. KEY, built with DispatcherKeyCast, lets
 * a context lookup return the element only when it is a Dispatcher2. limitedParallelism validates
 * the count and then wraps this dispatcher in a LimitedDispatcher.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Dispatcher2 extends AbstractContextElement implements ContinuationInterceptor {

    public static final Key KEY = new Key(null);

    public Dispatcher2() {
        super(ContinuationInterceptor.Key);
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    /**
     * The cast holds only for continuations that interceptContinuation produced.
     */
    @Override
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {

        ((DispatchedContinuation) continuation).release();
    }

    @Override
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> p1) {

        return new DispatchedContinuation<>(this, p1);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // Delegates so that lookups with either KEY or ContinuationInterceptor.Key resolve to this
        // element.
        return ContinuationInterceptor.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return ContinuationInterceptor.DefaultImpls.minusKey(this, key);
    }

    /**
     * Returns true for every context; subclasses can override it.
     */
    public boolean isDispatchNeeded(CoroutineContext context) {

        return true;
    }

    @Override
    public String toString() {

        return DebugStrings.getClassSimpleName(this) + '@' + DebugStrings.getHexAddress(this);
    }

    public Dispatcher2 limitedParallelism(int parallelism) {

        ParallelismChecks.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    public static final class Key extends AbstractCoroutineContextKey<ContinuationInterceptor, Dispatcher2> {

        private Key() {
            super(ContinuationInterceptor.Key, DispatcherKeyCast.INSTANCE);
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }
}
