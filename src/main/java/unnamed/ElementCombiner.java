/*
 * Fold step that rebuilds a coroutine context element by element. Each Chain is replaced with its
 * copy() result, and every other element is added as it is. ContextsKt applies it to the leftovers
 * of an added context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ElementCombiner extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {

    public static final ElementCombiner INSTANCE;

    ElementCombiner()
    {
        super(2);
    }

    @Override
    public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
        return (element instanceof Chain)  ?
                acc.plus(((Chain) element).copy())
                : acc.plus(element);
    }

    static {
        INSTANCE = new ElementCombiner();
    }
}
