/*
 * Handler subclass that only binds to the given Looper and adds no behavior.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler
{
    public LooperHandler(final Looper looper) {
        super(looper);
    }
}
