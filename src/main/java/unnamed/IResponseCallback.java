package unnamed;

import android.os.IInterface;

/**
 * Binder interface through which the answer to an IRequestCallback request comes back.
 */
public interface IResponseCallback extends IInterface {
}
