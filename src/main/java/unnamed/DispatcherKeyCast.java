/*
 * Narrowing function used by Dispatcher2.Key: it returns a context element as a Dispatcher2 when
 * it is one and null otherwise, so key lookups skip other interceptors.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DispatcherKeyCast extends Lambda<Dispatcher2> implements Function1<CoroutineContext.Element, Dispatcher2> {

    public final static DispatcherKeyCast INSTANCE = new DispatcherKeyCast();

    DispatcherKeyCast() {
        // Passes arity 1 to Lambda, matching the single parameter of invoke.
        super(1);
    }

    @Override
    public final Dispatcher2 invoke(CoroutineContext.Element bVar) {
        if (bVar instanceof Dispatcher2) {
            return (Dispatcher2) bVar;
        }
        return null;
    }
}
