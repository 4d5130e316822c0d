/*
 * Client-side Binder proxy for an event handler. logEvent writes source, name, params and
 * timestamp in a fixed order and sends code 1 one-way. getVersion sends code 2, reads one int and
 * recycles the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandler {
    EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void logEvent(String source, String eventName, Bundle params, long timestamp) {
        Parcel parcel = createRequestParcel();
        parcel.writeString(source);
        parcel.writeString(eventName);
        ParcelHelper.writeParcelable(parcel, params);
        parcel.writeLong(timestamp);
        transactOneway(1, parcel);
    }

    @Override
    public final int getVersion() {
        Parcel versionParcel = transactForResult(2, createRequestParcel());
        int version = versionParcel.readInt();
        versionParcel.recycle();
        return version;
    }
}
