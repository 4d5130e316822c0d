package unnamed;

/**
 * The result that ServiceCallbacks.onBinderResult hands on with the service's binder.
 */
public final class ResultReceiverCallback {
}
