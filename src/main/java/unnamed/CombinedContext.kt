// Written for the copies that call it: the context of several elements that CoroutineContext.plus builds.
package unnamed

/**
 * A context of the elements of [left] followed by [element]; a key appears at most once.
 */
internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext {

    /**
     * Walks from the newest element leftward in a loop instead of recursing, so long chains do not
     * deepen the stack; the rightmost match wins.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The leftmost part is a plain element or the empty context, so it is asked
                // directly.
                return next[key]
            }
        }
    }

    /**
     * Folds left first, so elements are visited from oldest to newest.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // The key was found here, so what remains is left.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // The key is absent, so the same instance comes back and callers can test by identity.
            newLeft === left -> this
            // Only this element remains, so no wrapper is built.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
