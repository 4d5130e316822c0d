/*
 * Binder interface through which a service returns results: an int code with a Bundle, or with an
 * IBinder plus a callback or a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
    void onResult(int arg1, Bundle arg2);

    void onBinderResult(int arg1, IBinder arg2, ResultReceiverCallback arg3);

    void onBinderBundle(int arg1, IBinder arg2, Bundle arg3);
}
