/*
 * Immutable once built: it has five final fields, which writeToParcel only reads. SafeParcelWriter
 * frames them in an object header holding their length, and CREATOR reads them back.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A service's answer read by EnvelopeCreator: its version, binder, connection result and two flags,
 * written back in the same fields (1 to 5).
 */
public final class Envelope extends AbstractSafeParcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Envelope> CREATOR = new EnvelopeCreator();

    final int version;
    final IBinder binder;
    final ConnectionResult connectionResult;
    final boolean inProgress;
    final boolean service;

    Envelope(int version, IBinder binder, ConnectionResult connectionResult, boolean inProgress, boolean service) {
        this.version = version;
        this.binder = binder;
        this.connectionResult = connectionResult;
        this.inProgress = inProgress;
        this.service = service;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader needs the returned position to write the length, so every field write
        // must sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, version);
        // With false, a null binder or connection result is left out rather than written as a null
        // field.
        SafeParcelWriter.writeIBinder(dest, 2, binder, false);
        SafeParcelWriter.writeParcelable(dest, 3, connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, inProgress);
        SafeParcelWriter.writeBoolean(dest, 5, service);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
