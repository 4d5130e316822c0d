package unnamed;

import android.os.IInterface;

/**
 * Something that can be cancelled.
 */
public interface ICancelable extends IInterface {
    /**
     * Crosses the binder through IInterface, so callers may be in another process.
     */
    void cancel();
}
