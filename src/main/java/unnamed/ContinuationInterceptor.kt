// Written for the copies that call it: the interceptor element that CoroutineContext.plus keeps last.
package unnamed

/**
 * A context element that intercepts continuations; its key finds it in any context.
 */
interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * The companion object is itself the key, so the interface name can be passed wherever this
     * context's key is expected.
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>
}
