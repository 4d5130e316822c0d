// Written for the copies that call it: the marker element, its own key, of a coroutine started undispatched.
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A private constructor and a single INSTANCE mean that every context carrying this marker holds
 * the same object, and that object is also the key it is stored under.
 */
final class ContinuationKeys implements CoroutineContext.Element, CoroutineContext.Key<ContinuationKeys> {
    static final ContinuationKeys INSTANCE = new ContinuationKeys();

    private ContinuationKeys() {
    }

    @Override
    public CoroutineContext.Key<?> getKey() {
        // Returning this means a lookup by INSTANCE finds the element itself.
        return this;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The rest use the standard single-element behaviour: get and minusKey act only on its own
        // key, and fold calls the operation once.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }
}
