package unnamed;

import android.os.IInterface;

/**
 * The binder callback handed to ServiceCallbackInterface's requests.
 */
public interface ServiceCallback extends IInterface {
}
