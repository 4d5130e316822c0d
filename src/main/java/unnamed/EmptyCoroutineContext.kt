// Written for the copies that call it: the context without elements of CoroutineContext.
package unnamed

object EmptyCoroutineContext : CoroutineContext {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    /**
     * Never calls operation, so folding returns initial unchanged.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

    /**
     * Returns the other context as is: the identity for addition.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = context

    /**
     * There is nothing to remove, so the result is this same object.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    override fun toString(): String = "EmptyCoroutineContext"
}
