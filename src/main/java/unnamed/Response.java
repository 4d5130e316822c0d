/*
 * Instances are built by package code and written as a safe parcel; CREATOR supplies the reading
 * side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Written for ResponseCreator2: a version, a connection result and an Envelope, in fields 1 to 3. */
public final class Response extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Response> CREATOR = new ResponseCreator2();
    final int version;
    final ConnectionResult connectionResult;
    final Envelope envelope;

    Response(int version, ConnectionResult connectionResult, Envelope envelope) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.envelope = envelope;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header start must be kept and passed to finishObjectHeader, which fills in the
        // object's length once all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        // With the last argument false, a null connection result or envelope is left out of the
        // parcel rather than written as null.
        SafeParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, envelope, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
