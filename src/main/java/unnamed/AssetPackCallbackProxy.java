/*
 * Client-side binder proxy that forwards asset-pack extraction callbacks to a remote service. Each
 * callback method fills a request parcel with its Bundle arguments and sends it with its own
 * transaction code. The service descriptor string goes to the base class, which builds the parcels
 * and runs the transactions.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AssetPackCallbackProxy extends BinderProxyBase implements AssetPackExtractionCallback {
    AssetPackCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
    }

    @Override
    public final void onExtractionComplete(Bundle bundle) {
        // The arguments are written in the order of the method's parameters, so the remote side
        // must read them back in that order.
        Parcel parcel = createRequestParcel();
        ParcelHelper.writeParcelable(parcel, bundle);
        transact(3, parcel);
    }

    @Override
    public final void onExtractionCancelled(Bundle bundle) {
        Parcel parcel = createRequestParcel();
        ParcelHelper.writeParcelable(parcel, bundle);
        transact(4, parcel);
    }

    @Override
    public final void onStatusChanged(Bundle bundle, Bundle otherBundle) {
        Parcel parcel = createRequestParcel();
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeParcelable(parcel, otherBundle);
        // Transaction code 2 goes with status changes, 3 with completion and 4 with cancellation.
        transact(2, parcel);
    }
}
