/*
 * Base for Kotlin coroutine context elements: it stores the key given at construction and forwards
 * fold, get, minusKey and plus to the Element default implementations, so a subclass only passes
 * its key to the constructor.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractContextElement implements Element {
    private final Key<?> key;

    public AbstractContextElement(Key<?> key) {
        // A null key fails here at construction rather than later, when the element is combined
        // into a context.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return Element.DefaultImpls.get(this, key);
    }

    @Override
    public Key<?> getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return Element.DefaultImpls.plus(this, context);
    }
}
