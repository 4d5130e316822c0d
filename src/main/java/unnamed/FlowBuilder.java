// Written for the copies that call it: the flow over a suspending block that FlowKt.createFlow builds.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Each collect runs the block with the collector, in the flow's context, until the block ends or
 * first suspends.
 */
final class FlowBuilder<T> implements DataFlow<T> {
    /**
     * The suspending block as Java sees it: a two-argument function whose second argument is the
     * continuation.
     */
    private final Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> block;
    private final CoroutineContext context;

    /** Bit 1 of mask leaves the context at its default (empty); the buffer arguments are not used. */
    FlowBuilder(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> block,
            CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask,
            DefaultConstructorMarker marker) {
        this.block = block;
        // A null context is treated the same as the mask bit being set.
        this.context = (mask & 2) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
    }

    @Override
    public Object collect(FlowCollector<? super T> collector) {
        // The suspending lambda is called directly with this continuation as its last argument,
        // and its return value, a result or the suspension marker, is what collect returns.
        return block.invoke(collector, new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
            }
        });
    }
}
