/*
 * Binder proxy for IObjectWrapper that adds no methods and only hands its descriptor to
 * BinderProxyBase.
 */
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;
import android.os.IBinder;

public final class ObjectWrapperProxy extends BinderProxyBase implements IObjectWrapper {

    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }

}
