/*
 * Receives app update service callbacks over Binder under the given interface descriptor, turning
 * transaction code 2 into onResult and code 3 into onCompleted, each with a Bundle read from the
 * parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateCallbackStub extends BinderStub implements ResultCallback7 {

    public AppUpdateCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 2:
                this.onResult(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            case 3:
                this.onCompleted(ParcelHelper.readParcelable(data, Bundle.CREATOR));
                return true;
            default:
                return false;
        }
    }
}
