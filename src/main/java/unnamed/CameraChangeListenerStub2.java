/*
 * Binder stub for the camera-change listener interface: transaction code 1 reads a CameraPosition
 * from the parcel and passes it to onCameraChange.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraChangeListenerStub2 extends BinderStub implements CameraChangeCallback {
    public CameraChangeListenerStub2() {
        super("com.google.android.gms.maps.internal.IOnCameraChangeListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Any other code is reported as not handled by returning false.
        if (code != 1) {
            return false;
        }
        this.onCameraChange(ParcelHelper.readParcelable(data, CameraPosition.CREATOR));
        reply.writeNoException();
        return true;
    }
}
