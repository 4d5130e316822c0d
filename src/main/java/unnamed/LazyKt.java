/*
 * Creates a lazily initialized value holder from an initializer function and rejects a null
 * initializer before building it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

class LazyKt {
    public static <T> ValueHolder<T> lazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SafeLazy<>(initializer, null, 2, null);
    }
}
