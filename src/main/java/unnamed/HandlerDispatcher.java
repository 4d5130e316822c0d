/*
 * A coroutine dispatcher singleton that ignores the context and posts every block through
 * AndroidDispatchers.MAIN.post with HandlerTokens.DEFAULT_TOKEN and false.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

final class HandlerDispatcher extends Dispatcher2 {

    public static final HandlerDispatcher INSTANCE = new HandlerDispatcher();

    private HandlerDispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        AndroidDispatchers.MAIN.post(block, HandlerTokens.DEFAULT_TOKEN, false);
    }

}
