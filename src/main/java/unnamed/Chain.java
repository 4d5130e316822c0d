/*
 * Declares a ThreadContextElement that also turns a context element into a CoroutineContext and
 * yields copies of itself.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

public interface Chain<S> extends ThreadContextElement<S> {

    CoroutineContext apply(CoroutineContext.Element request);

    Chain<S> copy();
}
