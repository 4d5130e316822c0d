/*
 * Fold step that reports whether any element of a coroutine context is a Chain; starting from
 * false, the flag turns true at the first Chain and stays true.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class CopyableFlagFold extends Lambda implements Function2 {

    public static final CopyableFlagFold INSTANCE;
    CopyableFlagFold()
    {
        super(2);
    }

    public final Boolean accumulate(boolean acc,  CoroutineContext.Element element)
    {
        return acc || element instanceof Chain;
    }

    @Override
    public Object invoke(Object acc, Object element)
    {
        return accumulate((Boolean) acc, (CoroutineContext.Element) element);
    }

    static {
        INSTANCE = new CopyableFlagFold();
    }
}
