package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

final class FlowKt {

    public static final <T> DataFlow<T> createFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // The remaining arguments are the same for every flow built here.
        return new FlowBuilder<>(block, null, 0, null, 14, null);
    }

    /**
     * The argument is ignored; collect never calls the collector and returns Unit.INSTANCE at
     * once.
     */
    public static final <T> DataFlow<T> emptyFlow(T any) {
        return new DataFlow<T>() {
            public Object collect(FlowCollector<? super T> collector) {
                return Unit.INSTANCE;
            }
        };
    }
}
