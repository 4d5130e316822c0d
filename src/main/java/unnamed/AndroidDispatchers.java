// Written for the copies that call it: the main-thread queue that HandlerDispatcher posts its blocks to.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AndroidDispatchers {
    /**
     * One shared instance, bound to the main looper and created when the class loads.
     */
    static final AndroidDispatchers MAIN = new AndroidDispatchers(Looper.getMainLooper());

    /**
     * All messages go through this handler, so every block runs on the main thread.
     */
    private final Handler handler;

    private AndroidDispatchers(Looper looper) {
        this.handler = new Handler(looper);
    }

    /** Queues the block on the main thread, tagged with the token; async messages skip sync barriers. */
    void post(Runnable block, Object token, boolean async) {
        Message message = Message.obtain(handler, block);
        // The token in obj lets Handler.removeCallbacksAndMessages(token) remove the posted blocks
        // later.
        message.obj = token;
        message.setAsynchronous(async);
        // Sent with no delay, so the block runs after the messages already queued.
        handler.sendMessage(message);
    }
}
