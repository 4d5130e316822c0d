// Written for the copies that call it: the token that HandlerDispatcher posts its blocks under.
package unnamed;

final class HandlerTokens {
    /**
     * A plain Object, so only identity can match it and no other object equals it.
     */
    static final Object DEFAULT_TOKEN = new Object();

    private HandlerTokens() {
    }
}
