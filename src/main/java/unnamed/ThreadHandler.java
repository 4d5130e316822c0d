/*
 * Handler bound to a given Looper, optionally with a Callback, adding no behaviour of its own.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class ThreadHandler extends Handler {
    public ThreadHandler(Looper looper) {
        super(looper);
    }

    public ThreadHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
