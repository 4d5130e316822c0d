/*
 * A LifecycleCallback base created with no lifecycle fragment, whose two hook methods throw
 * AbstractMethodError unless a subclass overrides them.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

public class ApiCallBase extends LifecycleCallback {
    protected void d() {
        throw new AbstractMethodError();
    }

    protected void e(ConnectionResult connectionResult, int i) {
        throw new AbstractMethodError();
    }

    protected ApiCallBase() {
        super(null);
    }
}
